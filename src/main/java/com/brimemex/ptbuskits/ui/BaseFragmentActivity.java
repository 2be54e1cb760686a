package com.brimemex.ptbuskits.ui;

/**
 * Base of the screens that host fragments; tracked by ActivityStack like every BaseActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}

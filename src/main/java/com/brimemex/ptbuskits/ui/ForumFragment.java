/*
 * Empty fragment that adds nothing to BaseFragment.
 */
package com.brimemex.ptbuskits.ui;

public class ForumFragment extends BaseFragment {

}

/*
 * Click listener that keeps a reference to LoginActivity and does nothing when clicked, so a view
 * can accept clicks with no effect.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 空点击事件监听器
 */
class LoginEmptyClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginEmptyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}

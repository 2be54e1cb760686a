/*
 * Countdown before the registration verification code can be sent again. Each tick shows the
 * remaining seconds on the send button. When it finishes, it restores the send label, enables the
 * button again and sets its text color back to blue.
 */
package com.brimemex.ptbuskits.ui.register;

import android.os.CountDownTimer;

import com.brimemex.ptbuskits.R;

/**
 * 验证码发送计时器
 */
class RegisterIdCodeCountDownTimer extends CountDownTimer {

    final RegisterActivity.SendIdCodeTask task;

    RegisterIdCodeCountDownTimer(RegisterActivity.SendIdCodeTask task, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining milliseconds are cut to whole seconds by integer division, so 59,400 ms shows
        // 59.
        task.activity.sendIdCodeButton.setText(String.format(
                task.activity.getString(R.string.register_resend_idcode), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        task.activity.sendIdCodeButton.setText(task.activity.getString(R.string.register_idcode_send));
        task.activity.sendIdCodeButton.setEnabled(true);
        task.activity.sendIdCodeButton.setTextColor(task.activity.getResources().getColor(
                R.color.sub_color_blue));
    }
}

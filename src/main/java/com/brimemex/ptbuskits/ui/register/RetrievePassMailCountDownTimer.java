/*
 * Countdown before the password-recovery mail can be sent again. Each tick writes the remaining
 * seconds on the send button. When it finishes, it restores the send label and the button
 * background and enables the button again.
 */
package com.brimemex.ptbuskits.ui.register;

import android.os.CountDownTimer;

import com.brimemex.ptbuskits.R;

/**
 * 发送邮件计时器
 */
class RetrievePassMailCountDownTimer extends CountDownTimer {

    final RetrievePassMailActivity.SendMailTask task;

    RetrievePassMailCountDownTimer(RetrievePassMailActivity.SendMailTask task, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left come from integer division, so 30,999 ms shows 30.
        task.activity.sendButton.setText(String.format(task.activity.getString(R.string.retrieve_resend_mail),
                millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        task.activity.sendButton.setText(task.activity.getString(R.string.retrieve_send_mail));
        task.activity.sendButton.setBackgroundResource(R.drawable.login_btn_background);
        task.activity.sendButton.setEnabled(true);
    }
}

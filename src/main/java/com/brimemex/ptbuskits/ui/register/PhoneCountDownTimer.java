/*
 * Drives the resend countdown on the phone verification screen. Each tick writes the remaining
 * seconds into the send button's label. When time runs out, the button gets its normal label and
 * background back and is enabled again, which allows another send.
 */
package com.brimemex.ptbuskits.ui.register;

import android.os.CountDownTimer;

import com.brimemex.ptbuskits.R;

class PhoneCountDownTimer extends CountDownTimer {

    final RetrievePassPhoneActivity.SendCodeTask sendTask;

    public PhoneCountDownTimer(RetrievePassPhoneActivity.SendCodeTask sendCodeTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sendTask = sendCodeTask;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so for example 59500 ms shows as 59 seconds.
        sendTask.activity.sendMsgButton.setText(String.format(sendTask.activity.getString(R.string.retrieve_resend_msg), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        sendTask.activity.sendMsgButton.setText(sendTask.activity.getString(R.string.retrieve_send_msg));
        sendTask.activity.sendMsgButton.setBackgroundResource(R.drawable.login_btn_background);
        sendTask.activity.sendMsgButton.setEnabled(true);
    }
    
}

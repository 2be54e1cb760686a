/*
 * Click handler on the about screen that opens the feedback screen by passing the about activity
 * to FeedbackActivity.start.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class FeedbackOpenClickListener implements View.OnClickListener {
	
	final AboutUsActivity aboutUsActivity;
	
	FeedbackOpenClickListener(final AboutUsActivity activity) {
		aboutUsActivity = activity;
	}

    @Override
    public void onClick(View v) {
        FeedbackActivity.start(aboutUsActivity);
    }

}

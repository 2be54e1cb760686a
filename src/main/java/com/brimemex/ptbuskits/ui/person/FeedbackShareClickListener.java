/*
 * Click handler on the about screen that passes a fixed group key string to the activity's openQQ
 * method.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class FeedbackShareClickListener implements View.OnClickListener {
	
	final AboutUsActivity aboutUsActivity;
	
	FeedbackShareClickListener(final AboutUsActivity activity) {
		aboutUsActivity = activity;
	}

    @Override
    public void onClick(View v) {
        aboutUsActivity.openQQ("QQ_GROUP_KEY_PLACEHOLDER");
    }

}

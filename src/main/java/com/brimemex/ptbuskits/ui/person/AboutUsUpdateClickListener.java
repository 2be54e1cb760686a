package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class AboutUsUpdateClickListener implements View.OnClickListener {
	
	final AboutUsActivity aboutUsActivity;
	
	AboutUsUpdateClickListener(final AboutUsActivity activity) {
		aboutUsActivity = activity;
	}

    @Override
    public void onClick(View v) {
        // Each click opens the activity's share panel to invite friends.
        aboutUsActivity.layoutHelper.checkUpdate();
    }

}

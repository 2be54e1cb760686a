/*
 * Click handler on the about screen that opens a fixed web address through an ACTION_VIEW intent,
 * letting the system choose the app.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteLinkClickListener implements View.OnClickListener {
	
	final AboutUsActivity aboutUsActivity;
	
	WebsiteLinkClickListener(final AboutUsActivity activity) {
		aboutUsActivity = activity;
	}

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("http://portal.example");  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        // startActivity fails if no installed app can handle the intent.
        aboutUsActivity.startActivity(intent); 
    }

}

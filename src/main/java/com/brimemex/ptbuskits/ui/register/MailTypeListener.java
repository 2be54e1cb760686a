/*
 * Opens RetrievePassMailActivity when the mail option is chosen, passing along the user name and
 * bound mail from the extras that the type screen received.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MailTypeListener implements View.OnClickListener {

    final Bundle extras;

    final RetrievePassTypeActivity activity;

    MailTypeListener(RetrievePassTypeActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RetrievePassMailActivity.class);
        // Both values are copied by their literal keys. band_mail equals
        // RetrievePassPreActivity.BAND_MAIL, and the type screen attaches this listener only when
        // that key is present.
        intent.putExtra("username", extras.getString("username"));
        intent.putExtra("band_mail", extras.getString("band_mail"));
        activity.startActivity(intent);
    }

}

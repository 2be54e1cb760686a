/*
 * Opens RetrievePassPhoneActivity when the phone option is chosen, passing along the user name and
 * bound phone from the extras that the type screen received.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhoneTypeListener implements View.OnClickListener {

    final Bundle extras;

    final RetrievePassTypeActivity activity;

    PhoneTypeListener(RetrievePassTypeActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RetrievePassPhoneActivity.class);
        // Copied by literal keys. band_phone equals RetrievePassPreActivity.BAND_PHONE, and this
        // listener is attached only when that key is present.
        intent.putExtra("username", extras.getString("username"));
        intent.putExtra("band_phone", extras.getString("band_phone"));
        activity.startActivity(intent);
    }

}

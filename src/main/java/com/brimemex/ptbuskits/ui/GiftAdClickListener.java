/*
 * Opens the gift fragment's current advertisement on click, and does nothing while the fragment's
 * advertisement field is null.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimemex.ptbuskits.ui.person.LotteryWebviewActivity;

class GiftAdClickListener implements View.OnClickListener {
	final GiftNewFragment giftFragment;
	
	GiftAdClickListener(GiftNewFragment gf) {
		giftFragment = gf;
	}
	
	
	@Override
	public void onClick(View v) {
		if (giftFragment.advertisement != null) {
			// Type "0" loads the hit URL in the in-app web view with a fixed title; any other type
			// leaves the URL to the system through an ACTION_VIEW intent.
			if ("0".equals(giftFragment.advertisement.getType())) {
				giftFragment.getActivity()
						.startActivity(
								LotteryWebviewActivity.createIntent(giftFragment.getActivity(),
										"广告", giftFragment.advertisement.getHiturl()));
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(giftFragment.advertisement.getHiturl()));
				giftFragment.getActivity().startActivity(intent);
			}
		}
	}

}

/*
 * Opens the hall fragment's current advertisement on click, and does nothing while the fragment's
 * advertisement field is null.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimemex.ptbuskits.ui.person.LotteryWebviewActivity;

class HallAdClickListener implements View.OnClickListener {
	final HallFragment hallFragment;
	
	HallAdClickListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		if (hallFragment.advertisement != null) {
			// Type "0" loads the hit URL in the in-app web view with a fixed title; any other type
			// leaves the URL to the system through an ACTION_VIEW intent.
			if ("0".equals(hallFragment.advertisement.getType())) {
				hallFragment.getActivity()
						.startActivity(
								LotteryWebviewActivity.createIntent(hallFragment.getActivity(),
										"广告", hallFragment.advertisement.getHiturl()));
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(hallFragment.advertisement.getHiturl()));
				hallFragment.getActivity().startActivity(intent);
			}
			
		}

	}

}

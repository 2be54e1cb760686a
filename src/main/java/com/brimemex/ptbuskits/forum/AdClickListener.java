/*
 * Opens the fragment's current advertisement when clicked: type "0" loads its hit URL in the
 * in-app web view, and any other type hands the URL to an external VIEW intent.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimemex.ptbuskits.ui.person.LotteryWebviewActivity;

class AdClickListener implements View.OnClickListener {

	final HomeForumFragment fragment;
	
	AdClickListener(HomeForumFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks before an advertisement is loaded do nothing.
		if (fragment.advertisement == null) return;
		// Comparing from the constant side keeps a null type on the external branch instead of
		// throwing.
		if ("0".equals(fragment.advertisement.getType()))
		{
			fragment.getActivity().startActivity(LotteryWebviewActivity.createIntent(fragment.getActivity(), "广告", fragment.advertisement.getHiturl()));
		}
		else
		{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.advertisement.getHiturl())); 
			fragment.getActivity().startActivity(intent);
		}
	}
}

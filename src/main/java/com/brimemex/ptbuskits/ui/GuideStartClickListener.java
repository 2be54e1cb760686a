/*
 * Leaves the guide for the main tab screen on click.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;

class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity guideActivity;
	
	GuideStartClickListener(GuideActivity ga) {
		guideActivity = ga;
	}
	
	@Override
	public void onClick(View v) {
		// The guide's own intent is reused so any extras it carries reach MainTabActivity;
		// finish() keeps the guide off the back stack.
		Intent intent = guideActivity.getIntent();
		intent.setClass(guideActivity, MainTabActivity.class);
		guideActivity.startActivity(intent);
		guideActivity.finish();
	}
}

/*
 * Click handler that calls startLoading on the footer holder given to its constructor, so each
 * instance serves one footer.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	final RefreshViewFactory.RefreshFooterHolder owner;

	DialogCancelListener(RefreshViewFactory.RefreshFooterHolder o)
	{
		owner = o;
	}
	
	@Override
	public void onClick(View v) {
		owner.startLoading();
	}
}

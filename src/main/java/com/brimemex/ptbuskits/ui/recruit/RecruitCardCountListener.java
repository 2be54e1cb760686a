/*
 * Adds one to the recruit count of the fragment's selected card after a successful load and
 * refreshes the adapter's views. Nothing changes on failure or while the adapter is null.
 */
package com.brimemex.ptbuskits.ui.recruit;

import com.brimemex.ptbuskits.storage.bean.CardItemBean;
import com.brimemex.ptbuskits.ui.callback.LoadCallback;

class RecruitCardCountListener implements LoadCallback {

	final RecruitCardFragment owner;

	RecruitCardCountListener(RecruitCardFragment fragment)
	{
		owner = fragment;
	}

	public void onLoad(boolean success)
	{
	    if(success && owner.adapter != null)
	    {
	        // Reads whichever card is selected when the callback fires, so selectedPosition must
	        // still point at that card.
	        CardItemBean carditembean = (CardItemBean)owner.adapter.getItem(owner.selectedPosition);
	        carditembean.setRecruit(1 + carditembean.getRecruit());
	        owner.adapter.notifyDataSetChanged();
	    }
	}
}

/*
 * Moves the gift fragment's page indicator to each page the horizontal banner switches to. The
 * move is skipped when the adapter is missing, the index is not below its item count, or the
 * indicator does not exist yet.
 */
package com.brimemex.ptbuskits.ui;

import com.brimemex.ptbuskits.adapter.GiftHotAdapter;
import com.brimemex.ptbuskits.widget.HorViewGroup;

class GiftPageListener implements HorViewGroup.OnPositionChangeListener {
	final GiftNewFragment giftFragment;
	final GiftHotAdapter giftHotAdapter;
	
	GiftPageListener(GiftNewFragment gf, GiftHotAdapter gha) {
		giftFragment = gf;
		giftHotAdapter = gha;
	}
	
	@Override
	public void onPageIndexChanged(int position) {
		if (giftHotAdapter != null
				&& position < giftHotAdapter.getCount()
				&& giftFragment.focusStateBar != null) {
			giftFragment.focusStateBar.setPosition(position);
		}

	}

}

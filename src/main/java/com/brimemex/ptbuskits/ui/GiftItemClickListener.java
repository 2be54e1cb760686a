/*
 * Forwards a click on one game entry to the adapter's game-click listener, passing the item
 * captured at construction; with no listener set, the click is dropped.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;

class GiftItemClickListener implements View.OnClickListener {
	final GiftNewFragment.GameListAdapter holder;
	final GameItemBean gameItem;
	
	GiftItemClickListener(GiftNewFragment.GameListAdapter h, GameItemBean item) {
		holder = h;
		gameItem = item;
	}
	
	
	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onGameClick(gameItem);
		}
	}

}

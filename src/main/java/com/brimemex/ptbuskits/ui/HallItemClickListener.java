/*
 * Opens a game's home screen when a row of the hall's game list is tapped.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;

class HallItemClickListener implements AdapterView.OnItemClickListener {
	final HallFragment hallFragment;
	
	HallItemClickListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	/**
	 * 游戏列表点击项目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's GameItemBean is fetched from the parent's adapter at the clicked position;
		// only its game_id goes into the intent.
		GameItemBean item = (GameItemBean) (parent.getAdapter())
				.getItem(position);
		Intent intent = GameHomeActivity.createIntentFromId(hallFragment.context, item.game_id);
		hallFragment.context.startActivity(intent);
	}

}

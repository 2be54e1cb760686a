/*
 * Click handler for a game row that opens GameHomeActivity for the bound bean's game_id, using the
 * owning HallGameListAdapter's context to build and start the intent.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;

class GameItemClickListener implements View.OnClickListener {
    final GameItemBean bean;
	final HallGameListAdapter adapter;

	GameItemClickListener(HallGameListAdapter adapter, GameItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

    @Override
    public void onClick(View v) {
    	adapter.context.startActivity(GameHomeActivity.
			createIntentFromId(adapter.context, bean.game_id));
    }
}

/*
 * Opens the home screen of the tapped game after logging an analytics event, taking the game id
 * from the activity's search adapter at the tapped position.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.umeng.analytics.MobclickAgent;

class SearchGameItemListener implements AdapterView.OnItemClickListener {
	
	final SearchGameActivity activity;

	SearchGameItemListener(SearchGameActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		MobclickAgent.onEvent(activity, "action_hall_search_item");
		activity.startActivity(GameHomeActivity.createIntentFromId(
				activity.context, activity.searchAdapter
						.getItemAt(position).game_id));
	}

}

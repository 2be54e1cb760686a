/*
 * Handles a tap on a strategy row of the game home screen: logs an analytics event, then opens the
 * row's article url in the web view screen, titled with its sub_name.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.StratSubItemBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.umeng.analytics.MobclickAgent;

class StratItemListener implements AdapterView.OnItemClickListener {

	private final GameHomeAdapter parent;
	private final Context context;
	
	StratItemListener(GameHomeAdapter parent, Context context) {
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(view.getContext(), "action_game_newslist");
		StratSubItemBean item = (StratSubItemBean)parent.getAdapter().getItem(position);
		// this.parent is the GameHomeAdapter field, read for the game id, while plain parent is
		// the tapped AdapterView.
		context.startActivity(ArticleWebViewActivity.createIntent(context, item.sub_url, this.parent.homeInfo.getGameDetail().getId(), item.sub_name, true));
	}
}

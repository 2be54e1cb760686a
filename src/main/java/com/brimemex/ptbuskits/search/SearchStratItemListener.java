/*
 * Opens the tapped strategy's article page after logging an analytics event. The URL and title
 * come from the fragment's adapter, and the game id from its arguments under gameIdKey. It passes
 * true as the last flag, where the instance list passes false.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.umeng.analytics.MobclickAgent;

class SearchStratItemListener implements AdapterView.OnItemClickListener {
	
	final SearchStratFragment fragment;

    SearchStratItemListener(SearchStratFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		MobclickAgent.onEvent(fragment.getActivity(), "action_gamestrat_search_item");
		fragment.startActivity(ArticleWebViewActivity
				.createIntent(
						fragment.context,
						fragment.adapter.getItemAt(position)
								.strat_url,
						fragment.getArguments()
								.getString(SearchStratFragment.gameIdKey),
						fragment.adapter.getItemAt(position)
								.strat_title, true));
	}

}

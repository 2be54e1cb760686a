/*
 * Opens an article web page for the tapped entry of the instance search list, after logging the
 * same analytics event as the card and strategy lists. The url and name come from the fragment's
 * instance adapter, and the game id comes from its arguments.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.umeng.analytics.MobclickAgent;

class SearchInstanceItemListener implements AdapterView.OnItemClickListener {
	
	final SearchInstanceFragment fragment;

    SearchInstanceItemListener(SearchInstanceFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		MobclickAgent.onEvent(fragment.getActivity(), "action_gamestrat_search_item");
		fragment.startActivity(ArticleWebViewActivity
				.createIntent(
						fragment.context,
						fragment.instanceAdapter.getItemAt(position)
								.url,
						fragment.getArguments()
								.getString(SearchInstanceFragment.ARG_GAME_ID),
						fragment.instanceAdapter.getItemAt(position)
								.name, false));
	}

}

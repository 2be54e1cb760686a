/*
 * Opens a card's profile page when a row of the fragment's card search list is tapped, after
 * logging an analytics event. It reads the fragment's adapter, context, resources and game-id
 * argument at click time, so the fragment must already hold them.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.game.CardProfileWebViewActivity;
import com.umeng.analytics.MobclickAgent;

class SearchCardItemListener implements AdapterView.OnItemClickListener {
	
	final SearchCardFragment fragment;

    SearchCardItemListener(SearchCardFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		MobclickAgent.onEvent(fragment.getActivity(), "action_gamestrat_search_item");
		// The tapped position indexes the card adapter directly, both for the URL and for the
		// name.
		fragment.startActivity(CardProfileWebViewActivity
				.createIntent(
						fragment.context,
						fragment.cardAdapter.getItemAt(position)
								.getUrl(), fragment.getResources()
								.getString(R.string.float_card),
						fragment.getArguments()
								.getString(SearchCardFragment.ARG_GAME_ID),
						fragment.cardAdapter.getItemAt(position)
								.getName(), false, true));
	}

}

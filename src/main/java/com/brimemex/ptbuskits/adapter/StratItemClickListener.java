/*
 * On click, opens ArticleWebViewActivity for one entry of the strategy item's sublist. It passes
 * that entry's URL and name, the adapter's gameId and true. position indexes item.sublist, and the
 * URL is logged first.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;

import com.androidplus.util.LogUtils;
import com.brimemex.ptbuskits.storage.bean.StratItemBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;

class StratItemClickListener implements View.OnClickListener  {
    final int position;
    final StratItemBean item;
	final GameStratAdapter adapter;

	StratItemClickListener(GameStratAdapter adapter, StratItemBean item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
    	LogUtils.e("ArticleWebViewActivity", "url=" + item.sublist.get(position).sub_url);
		adapter.context.startActivity(ArticleWebViewActivity.createIntent(adapter.context, 
				item.sublist.get(position).sub_url, adapter.gameId, item.sublist.get(position).sub_name, true));
    }
}

/*
 * Click handler that opens a game's URL in an external viewer. When NetworkUtil reports no
 * network, it only shows the network-error toast. Otherwise it stops the holder's sub button from
 * taking clicks and then starts a VIEW intent.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

class GameUrlClickListener implements View.OnClickListener {
    final GameItemBean bean;
	final HallGameListAdapter adapter;
	final HallGameListAdapter.HallGameViewHolder holder;

	GameUrlClickListener(HallGameListAdapter adapter, HallGameListAdapter.HallGameViewHolder holder, GameItemBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

    @Override
    public void onClick(View v) {
		if (!NetworkUtil.getInstance(adapter.context).isNetworkOK()) {
			ToastManager.getInstance(adapter.context).makeToast(adapter.context.getResources()
    				.getString(R.string.net_error_retry_tips), false);
		} else {
            // The button is made unclickable before the activity starts, so repeated taps on this
            // row do not launch the URL again.
            holder.subButton.setClickable(false);
            // The literal action string equals Intent.ACTION_VIEW, so the system picks an app that
            // can show the parsed URI.
            Intent intent=new Intent("android.intent.action.VIEW", Uri.parse(bean.game_url));
            adapter.context.startActivity(intent);
		}
    }
}

/*
 * Handles a tap on a gift row: logs an analytics event, then opens the gift detail screen for the
 * tapped gift's id.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.ui.gift.GiftBean;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.umeng.analytics.MobclickAgent;

class GiftItemListener implements AdapterView.OnItemClickListener {

    private final GameHomeAdapter parent;
    private final Context context;

    GiftItemListener(GameHomeAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(view.getContext(), "action_game_giftlist");
        // parent here is the tapped AdapterView, which hides the GameHomeAdapter field, so the
        // gift comes from the list's own adapter.
        GiftBean item = (GiftBean)parent.getAdapter().getItem(position);
        context.startActivity(GiftDetailActivity.newIntent(context, item.getGiftId()));
    }   
}

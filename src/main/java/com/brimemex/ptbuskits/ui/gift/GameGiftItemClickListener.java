/*
 * Logs an analytics event and opens the detail screen for a gift tapped in the game gift list,
 * reading the gift from the activity's adapter.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class GameGiftItemClickListener implements AdapterView.OnItemClickListener {

    final GameGiftListActivity activity;

    GameGiftItemClickListener(GameGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(activity.context, "action_gift_giftinfo");
        // The gift index is the list position minus one, so position 1 opens gift 0; the adapter
        // and its gift list must both exist before any read.
        if (activity.adapter != null && activity.adapter.getGifts() != null
                && activity.adapter.getGifts().size() >= position - 1) {
            GiftBean bean = (GiftBean) activity.adapter.getGifts().get(position - 1);
            activity.startActivity(GiftDetailActivity.newIntent(activity,
                    bean.getGiftId()));
        }
    }
}

/*
 * Logs an analytics event and opens the detail screen for a gift tapped in the guess gift list,
 * taking the gift from the activity's adapter.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class GuessGiftItemClickListener implements AdapterView.OnItemClickListener {

    final GuessGiftListActivity activity;

    GuessGiftItemClickListener(GuessGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(activity.context, "action_gift_giftinfo");
        // Position 0 fails the position >= 1 test and opens nothing; otherwise position n maps to
        // gift n - 1, so with 3 gifts positions 1 to 3 open a gift.
        if (activity.adapter != null && activity.adapter.getGifts() != null
                && position >= 1 && activity.adapter.getGifts().size() > position - 1) {
            GiftBean bean = (GiftBean) activity.adapter.getGifts().get(position - 1);
            activity.startActivity(GiftDetailActivity.newIntent(activity,
                    bean.getGiftId()));
        }
    }

}

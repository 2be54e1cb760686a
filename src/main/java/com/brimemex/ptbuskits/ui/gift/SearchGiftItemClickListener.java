/*
 * Logs an analytics event and opens the detail screen for a tapped search result, reading the
 * AllGiftBean from the activity's adapter and passing its id.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.AllGiftBean;
import com.umeng.analytics.MobclickAgent;

class SearchGiftItemClickListener implements AdapterView.OnItemClickListener {

    final SearchGiftListActivity activity;

    SearchGiftItemClickListener(SearchGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(activity.context, "action_gift_giftinfo");
        // Results are read at the list position minus one, so position 1 opens the first result;
        // the adapter and its gift list must both exist before any read.
        if (activity.adapter != null && activity.adapter.getGifts() != null
                && activity.adapter.getGifts().size() >= position - 1) {
            AllGiftBean bean = (AllGiftBean) activity.adapter.getGifts().get(
                    position - 1);
            activity.startActivity(GiftDetailActivity.newIntent(activity,
                    bean.getId()));
        }
    }
}

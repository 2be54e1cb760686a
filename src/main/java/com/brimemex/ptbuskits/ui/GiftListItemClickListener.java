/*
 * Handles taps on a GiftFragment's gift list. It logs an analytics event, looks up the tapped gift
 * in the fragment's adapter and starts GiftDetailActivity for that gift's id.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.AllGiftBean;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.umeng.analytics.MobclickAgent;

class GiftListItemClickListener implements AdapterView.OnItemClickListener {
    final GiftFragment fragment;
    GiftListItemClickListener(final GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The event is logged on every tap, including taps that the check below ignores.
        MobclickAgent.onEvent(fragment.context, "action_gift_list");
        // the list has a header, so item positions are shifted by one
        if (fragment.adapter != null && fragment.adapter.getGifts() != null && position >= 1 && fragment.adapter.getGifts().size() > position - 1) {
            final AllGiftBean allGiftBean = (AllGiftBean)fragment.adapter.getGifts().get(position-1);
            fragment.startActivity(GiftDetailActivity.newIntentFrom(fragment.context, allGiftBean.getId(), "0"));
        }
    }
}

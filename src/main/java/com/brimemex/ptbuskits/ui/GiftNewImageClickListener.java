/*
 * Opens GiftDetailActivity for a gift image clicked in GiftNewFragment, after logging an analytics
 * event.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.brimemex.ptbuskits.storage.info.GiftHotBean;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.umeng.analytics.MobclickAgent;

class GiftNewImageClickListener implements View.OnClickListener {
    final GiftNewFragment fragment;

    GiftNewImageClickListener(final GiftNewFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View view) {
        MobclickAgent.onEvent(fragment.context, "action_gift_img");
        // The clicked view must carry its GiftHotBean as its tag. Another tag type throws
        // ClassCastException, and a missing tag fails with NullPointerException at getId.
        final GiftHotBean giftHotBean = (GiftHotBean)view.getTag();
        fragment.startActivity(GiftDetailActivity.newIntentFrom(fragment.context, giftHotBean.getId(), "0"));
    }
}

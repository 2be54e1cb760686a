/*
 * Reacts to a game picked in GiftNewFragment. It logs an analytics event and opens
 * GameHomeActivity for that game's game_id, starting it through the fragment's context rather than
 * the fragment itself.
 */
package com.brimemex.ptbuskits.ui;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.umeng.analytics.MobclickAgent;

class GiftNewHotGameListener implements GiftNewFragment.OnGameClickListener {
    final GiftNewFragment fragment;
    GiftNewHotGameListener(final GiftNewFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onGameClick(final GameItemBean gameItemBean) {
        MobclickAgent.onEvent(fragment.context, "action_gift_hotgame");
        fragment.context.startActivity(GameHomeActivity.createIntentFromId(fragment.context, gameItemBean.game_id));
    }
}

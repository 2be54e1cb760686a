/*
 * Handles a tap on a recommended game: logs an analytics event, then opens the game home screen
 * for the tapped item's game_id.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.umeng.analytics.MobclickAgent;

class GameMoreItemListener implements AdapterView.OnItemClickListener {

    private final GameHomeAdapter parent;
    private final Context context;

    GameMoreItemListener(GameHomeAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(view.getContext(), "action_game_moregame");
        // The parameter named parent is the tapped AdapterView, so the item comes from the adapter
        // backing that list rather than from the GameHomeAdapter field.
        GameItemBean item = (GameItemBean)parent.getAdapter().getItem(position);
        context.startActivity(GameHomeActivity.createIntentFromId(context, item.game_id));
    }   
}

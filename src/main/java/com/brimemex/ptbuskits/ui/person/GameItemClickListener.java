/*
 * Opens a game's home screen when an item in the person center's game list is tapped.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.ui.game.GameHomeActivity;

class GameItemClickListener implements AdapterView.OnItemClickListener{

    final PersonCenterFragment fragment;

    GameItemClickListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is passed to getItemAt unchanged, so this list's positions must line up
        // with the adapter's items one to one.
        fragment.context.startActivity(GameHomeActivity.createIntentFromId(fragment.context, fragment.subGameAdapter.getItemAt(position).game_id));
    }
}

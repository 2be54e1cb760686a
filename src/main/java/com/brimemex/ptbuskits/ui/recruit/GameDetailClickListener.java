/*
 * Opens the game detail search screen for the activity's game id. RecruitFriendActivity attaches
 * this to its top-right image.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameDetailActivity;

class GameDetailClickListener implements View.OnClickListener {
    final RecruitFriendActivity owner;

    GameDetailClickListener(RecruitFriendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(
                SearchGameDetailActivity.createIntentWithGame(owner, owner.gameId));
    }
}

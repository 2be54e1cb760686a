/*
 * Starts a parallel LoadHeadTask for the owner's current game id on any click, whichever view was
 * tapped.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

class ApplyTaskStarter implements View.OnClickListener {
    final AccountApplyActivity owner;

    ApplyTaskStarter(AccountApplyActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.new LoadHeadTask(owner.gameId).parallelExecute();
    }
}

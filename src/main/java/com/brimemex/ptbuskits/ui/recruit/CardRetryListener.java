/*
 * Retries the card load by running a new CardLoadTask on the owning fragment on each click.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

class CardRetryListener implements View.OnClickListener {
    final RecruitCardFragment owner;

    CardRetryListener(RecruitCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.new CardLoadTask().execute();
    }
}

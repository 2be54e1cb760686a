/*
 * Click handler for the forum icon on the float panel. When the foreground game has a non-empty
 * id, it opens that game's forum list.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.forum.ForumListActivity;

class ForumClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    ForumClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    @Override
    public void onClick(View v) {
        // currentItem is null when no known game is in front, and an empty id marks an item with
        // nothing to open.
        if (FloatMonitoringForTheApp.currentItem != null
                && !StringUtil
                .isNullOrEmpty(FloatMonitoringForTheApp.currentItem.id)) {
            // The forum is chosen by the item's fid, not its id; the game name is passed along
            // with it.
            self.context.getApplicationContext().startActivity(
                    ForumListActivity.newIntent(
                            self.context.getApplicationContext(),
                            FloatMonitoringForTheApp.currentItem.fid,
                            FloatMonitoringForTheApp.currentItem.name,
                            true)
            );

        }
    }
}

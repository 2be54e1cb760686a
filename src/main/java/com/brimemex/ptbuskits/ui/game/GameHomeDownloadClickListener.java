/*
 * Click handler for GameHomeActivity's download button. It reads the activity's packageName and
 * homeInfo only when tapped, so both must be set before the button can be pressed.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the game when its package is installed (and records it for the float window), otherwise
 * opens the game's download address.
 */
class GameHomeDownloadClickListener implements View.OnClickListener {
  final GameHomeActivity activity;

  GameHomeDownloadClickListener(GameHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.isPackageInstalled(activity, activity.packageName)) {
      activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.packageName));
      // SaveFloatingTask is an inner class of GameHomeActivity, so it is created through the
      // activity instance. It runs after the launch intent has been sent.
      activity.new SaveFloatingTask().execute();
    } else {
      // The address comes from homeInfo and is opened by whichever app handles ACTION_VIEW for it.
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.homeInfo.getUrl())));
    }
  }
}

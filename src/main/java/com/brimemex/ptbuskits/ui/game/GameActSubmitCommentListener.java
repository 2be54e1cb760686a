/*
 * Send button for comments on the game activity screen. It checks, in order, that the user is
 * logged in, the network is up and the trimmed input is non-empty. It shows a short toast for the
 * first check that fails, and starts CommentTask only when all three pass.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;

class GameActSubmitCommentListener implements View.OnClickListener {
  final GameActActivity activity;

  GameActSubmitCommentListener(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The check order decides which toast appears, so a logged-out user who is also offline sees
    // only the login message.
    if (!UserSession.getInstance(activity.activity).isLoggedIn()) {
      ToastManager.getInstance(activity.activity)
          .makeToast("请登录后评论", false);

    } else if (!NetworkUtil.getInstance(activity.activity).isNetworkOK()) {
      ToastManager.getInstance(activity.activity).makeToast(
          activity.activity.getString(R.string.net_error_retry_tips),
          false
      );
    } else if (StringUtil.isNullOrEmpty(activity.commentInput.getText().toString().trim())) {
      ToastManager.getInstance(activity.activity).makeToast(
          "评论内容不能为空.",
          false
      );
    } else {
      activity.new CommentTask(activity.activity).execute();
    }
  }
}

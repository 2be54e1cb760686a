/*
 * Tells GameActActivity after every edit of its comment field whether there is something to send;
 * the before and during callbacks are empty.
 */
package com.brimemex.ptbuskits.ui.game;

import android.text.Editable;
import android.text.TextWatcher;

import com.androidplus.util.StringUtil;

/**
 * Enables the send button only while the comment has non-blank text.
 */
class GameActTextWatcher implements TextWatcher {
  final GameActActivity activity;

  GameActTextWatcher(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Because of trim(), whitespace alone counts as empty: "  " leaves the button disabled, while
    // " a " enables it.
    activity.setSendEnabled(!StringUtil.isNullOrEmpty(s.toString().trim()));
  }
}

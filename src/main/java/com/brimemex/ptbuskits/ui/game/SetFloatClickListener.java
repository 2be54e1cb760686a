package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.ActivityStack;

/**
 * Handles back, float toggle and home. Each id is tested separately rather than with else-if.
 */
class SetFloatClickListener implements View.OnClickListener {
  final SetFloatActivity activity;

  SetFloatClickListener(SetFloatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_top_back) {
      activity.finish();
    }
    if (v.getId() == R.id.btn_float) {
      // execute() flips the state at once (onPreExecute), so the icon shows the new state.
      activity.new FloatSaveTask().execute();
      activity.updateFloatIcon();
    }

    if (v.getId() == R.id.text_top_right) {
      ActivityStack.getInstance().backToHome();
    }
  }
}

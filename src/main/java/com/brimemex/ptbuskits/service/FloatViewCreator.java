/*
 * Adds a single draggable collect icon as a top-left phone-type overlay window, using the
 * application's portrait params changed in place.
 */
package com.brimemex.ptbuskits.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.PTBUSApplication;

public class FloatViewCreator {
  // float button scale
  float scale = 0;

  // declare windows and layout parameters
  private WindowManager windowManager = null;

  private LayoutParams layoutParams = null;

  private MyFloatImageView floatButton = null;

  private void createFloatButton(Context context,
      PTBUSApplication application) {

    floatButton = new MyFloatImageView(context);

    // The icon image is set before the view is added, replacing the default image set by
    // MyFloatImageView's constructor.
    floatButton.setImageResource(R.drawable.icon_collect);

    windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

    layoutParams = application.getPortraitParams();

    // 设置LayoutParams
    layoutParams.type = LayoutParams.TYPE_PHONE;
    layoutParams.format = PixelFormat.RGBA_8888;
    // Touches outside the icon pass to the windows behind, and the overlay never takes key focus.
    layoutParams.flags =
        LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
    // 调整悬浮窗口至左上角
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    // 以屏幕左上角为原点，设置x、y初始值(改变位置)
    layoutParams.x = 0;
    layoutParams.y = 0;
    // 设置悬浮窗口长宽数据
    layoutParams.width = 40;
    layoutParams.height = 40;

    // The params must be fully set before addView, which creates the window with them.
    windowManager.addView(floatButton, layoutParams);
  }
}

/*
 * A draggable ImageView used as the float button. During a touch it moves its own overlay window
 * by writing x and y into the portrait layout params and passing them to the WindowManager. A
 * release within 5 px of the press counts as a click and calls the stored listener. The pressed
 * image is shown while a finger is down.
 */
package com.brimemex.ptbuskits.service;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.PTBUSApplication;

import java.io.IOException;
import java.io.InputStream;

/*
 * 可拖拽的Button.
 */
public class MyFloatImageView extends ImageView {

    private Context context;

    /**
     * rawX and rawY hold the latest touch point in screen pixels, with y measured from the top of
     * the visible display frame.
     */
    private float rawX;
    private float rawY;

    /**
     * downX and downY hold the touch offset inside the view at press time. Subtracting it keeps
     * the point under the finger fixed while dragging.
     */
    private float downY;
    private float downX;

    /**
     * pressX and pressY hold the raw point at press time, compared at release to tell a tap from a
     * drag.
     */
    private float pressX;

    private float pressY;

    private WindowManager windowManager = (WindowManager) getContext()
            .getApplicationContext().getSystemService(
                    getContext().WINDOW_SERVICE);
    /**
     * Its x and y are rewritten on every move; with top-left gravity they are the window's offset
     * from the top-left corner.
     */
    private WindowManager.LayoutParams layoutParams = ((PTBUSApplication) getContext()
            .getApplicationContext()).getPortraitParams();

    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private OnClickListener clickListener;

    public MyFloatImageView(Context context) {
        super(context);
        this.context = context;
        setImageResource(R.drawable.float_normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible display frame, which is below the status bar when
        // the status bar is shown.
        int statusBarHeight = frame.top;

        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setImageResource(R.drawable.float_press);
                downX = event.getX();
                downY = event.getY();
                pressX = rawX;
                pressY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                setImageResource(R.drawable.float_normal);
                updateViewPosition();
                downX = 0;
                downY = 0;

                // 移动距离很小时当作点击
                if (Math.abs(rawX - pressX) < 5 && Math.abs(rawY - pressY) < 5
                        && this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener inClickListener) {
        this.clickListener = inClickListener;
    }

    private void updateViewPosition() {
        // For example, rawX 300 with downX 20 puts the window's left edge at x = 280.
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (rawY - downY);

        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Builds a bitmap drawable from an asset file of the given name.
     */
    private Drawable getDrawableByName(String name) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapDrawable drawable = new BitmapDrawable(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Returns this view's own separate params object, not the one updateViewPosition changes.
     */
    public WindowManager.LayoutParams getMywmParams() {
        return params;
    }
}

/*
 * Draws a centred row of translucent page-indicator dots, one per item, and marks the current item
 * with a smaller solid blue circle inside its dot. Callers set count first, then position.
 * setPosition wraps the value by count and redraws, but setCount does not redraw. Screen width is
 * read once at construction, and screens 480 px wide or narrower get smaller dots.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class GalleryFocusStateBar extends View {
    public int count = 0;  //总的item数量
    public int position = 0;//当前指示点位置
    public int screenWidth = 0;

    /**
     * Screen width is read only while the field is still 0; as a public field it can also be set
     * directly.
     */
    public void initScreenWitdth(Context context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
        }
    }

    public GalleryFocusStateBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenWitdth(context);
    }

    public GalleryFocusStateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWitdth(context);
    }

    public GalleryFocusStateBar(Context context) {
        super(context);
        initScreenWitdth(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no items nothing is drawn.
        if (count == 0) {
            return;
        }
        int width = this.getWidth();
        int height = this.getHeight();
        int r = 10;
        int pography = 3 * r;
        int sizeParam = 0;
        int selectedSizeParam = 8;
        // On narrow screens the sizes scale by 0.6: r 6, spacing 18, selected radius 4 (8*0.6 =
        // 4.8 truncated).
        if (screenWidth != 0 && screenWidth <= 480) {  //超低分辨率显示
            r = (int)(10 * 0.6);
            pography = 3 * r;
            sizeParam = (int)(0* 0.6);
            selectedSizeParam = (int)(8 * 0.6);
        }
        //实现居中放置
        int startX = (width + sizeParam + pography * count) / 2;

        // Index i stands for position count-1-i, so position 0 is the leftmost dot.
        for (int i = count - 1; i >= 0; i--) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#3fffffff"));
            // The selected dot is drawn as the full translucent circle first, then the solid
            // circle of radius selectedSizeParam on top.
            if (i == (count - position - 1)) {
                canvas.drawCircle((startX - (sizeParam + pography) * i - 2 * r), height - pography, r, paint);
                //中间的小点用于区分选中与被选中显示的颜色深浅
                paint.setColor(Color.parseColor("#3ca1f1"));
                canvas.drawCircle((startX - (sizeParam + pography) * i - 2 * r), height - pography, selectedSizeParam, paint);
            } else {
                canvas.drawCircle((startX - (sizeParam + pography) * i - 2 * r), height - pography, r, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPosition(int position) {
        if (count == 0) {
            return;
        }
        // For example, count 4 and position 6 give 2. A negative position keeps a negative
        // remainder, which matches no dot, so none is highlighted.
        this.position = position % count;
        this.invalidate();
    }

}

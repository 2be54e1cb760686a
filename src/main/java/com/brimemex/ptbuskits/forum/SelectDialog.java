/*
 * Dialog that lists strings in a ListView and, on show, centres itself at 80% of the smaller
 * screen side. Both constructors fill the items and then build the view. Taps go to a
 * SortPopupItemListener created with this dialog, and the callback passed to setOnSelectListener
 * is kept in listener.
 */
package com.brimemex.ptbuskits.forum;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplus.util.LayoutUtil;
import com.brimemex.ptbuskits.R;

import java.util.ArrayList;

/**
 * 选项列表对话框
 */
public class SelectDialog extends Dialog
{
    private Context context;
    /**
     * Default list, filled by the array constructor. The list constructor replaces it with the
     * caller's list itself, so the dialog shares that list rather than holding a copy.
     */
    private ArrayList<String> items = new ArrayList<>();
    OnSelectListener listener;
    /**
     * Stays 0 until assigned; getSelectedIndex returns it.
     */
    int selectedIndex;

    public interface OnSelectListener
    {
        void onSelected(int index);
    }

    public SelectDialog(Context context, ArrayList<String> items) {
        super(context, R.style.Dialog);

        this.items = items;
        this.context = context;
        initView();
    }

    public SelectDialog(Context context, String[] items) {
        super(context, R.style.Dialog);

        this.context = context;
        int length = items.length;
        for (int i = 0; i < length; i++) {
            this.items.add(items[i]);
        }
        initView();
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * 初始化界面控件
     */
    public void initView()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_select, null);

        ListView list = (ListView)view.findViewById(R.id.select_list);
        list.setAdapter(new SelectAdapter());
        list.setOnItemClickListener(new SortPopupItemListener(this));
        setContentView(view);
    }

    /**
     * 显示时，放在屏幕中央
     */
    @Override
    public void show()
    {
        Window win = getWindow();

        WindowManager.LayoutParams windowParams = win.getAttributes();
        windowParams.gravity = Gravity.CENTER;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Example: a 1080 x 1920 screen gives a base of 1080 and a width of 864 px. Using the
        // smaller side keeps the width the same in landscape.
        int screenWidth = width < height ? width : height;
        windowParams.width = (int)(screenWidth * 0.8);
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applied before super.show(), so the dialog first appears at this size and position.
        win.setAttributes(windowParams);
        super.show();
    }

    /**
     * 设置选项选择监听器
     * @param listener
     */
    public void setOnSelectListener(OnSelectListener listener)
    {
        this.listener = listener;
    }

    private class SelectAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int pos)
        {
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent)
        {
            TextView item;
            // A new TextView is styled only when no view is recycled: white 15sp text, padding
            // from LayoutUtil.GetPixelByDIP(context, 15) on all sides, and a selector background.
            if(view == null) {
                item = new TextView(context);
                item.setTextColor(0xFFFFFFFF);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                int space = LayoutUtil.GetPixelByDIP(context, 15);
                item.setPadding(space, space, space, space);

                item.setBackgroundResource(R.drawable.select_dialog_item_selector);
            } else {
                // Recycled views are cast to TextView, since this adapter only ever creates
                // TextViews.
                item = (TextView)view;
            }

            // The text is set on both paths, so a reused view never keeps an earlier row's label.
            item.setText(items.get(pos));
            return  item;
        }
    }
}

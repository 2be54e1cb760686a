/*
 * Places up to ten words as padded grey TextViews in a FrameLayout, flowing left to right and
 * wrapping to a new row when the running row width would pass the content width. Each view is
 * positioned by its left and top margins. Callers add words with addWord and then call showWords,
 * which builds and adds the views. The click listener must be set before showWords, because it is
 * attached only when the views are created. clear empties only the word list and leaves views
 * already added in place, and each showWords call adds a new set of views.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidplus.util.LogUtils;
import com.brimemex.ptbuskits.R;

import java.util.LinkedList;
import java.util.Vector;

public class AutoArrangeLayout extends FrameLayout {
	private static final String TAG = "AutoArrangeLayout";
	public static final int MODE_LEFT = 0; // 左对齐
	public static final int MODE_RIGHT = 1; // 右对齐
	
	private static final int MAX_WORDS = 10; // 最多显示10个
	
	private int verticalGap = 24; // TextView之间的垂直间距
	private int textSize = 12; // 文字的大小，单位：dp
	private int horizontalGap = 24;  // TextView之间的水平间距
	private int paddingLeft = 24; // TextView的填充空间 左
	private int paddingRight = 24; // 右
	private int paddingTop = 12; // 上
	private int paddingBottom = 12; // 下
	
	private int maxHeight; // 最大高度
	private Vector<String> words;
	
	private int lineHeight; // 每行的高度
	
	private int maxLines = 2;  // 最大显示2行
	private int contentWidth;
	private OnClickListener itemClickListener;
	
	public AutoArrangeLayout(Context context) {
		super(context);
		init();
	}

	public AutoArrangeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AutoArrangeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Sizes come from the screen because the layout has not been measured yet. With density 2,
	 * lineHeight is 12+12+24+(12*2) = 72 px. The paddings and gaps are raw pixels and are not
	 * scaled by density.
	 */
	private void init() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;
		// 每行的高度
		lineHeight = paddingTop + paddingBottom + verticalGap + (int)(textSize * density);
		//getMeasuredWidth will return 0
		// 布局的内容宽度
		contentWidth = screenWidth - getPaddingLeft() - getPaddingRight() - 2 * getPaddingLeft();
		// 该布局的最大高度
		maxHeight = screenHeight - (int) (140 * density);
		words = new Vector<String>(MAX_WORDS);
		LogUtils.d(TAG, "getMeasuredWidth = " + getMeasuredWidth() + 
				"  getPaddingLeft() = " + getPaddingLeft() + "getPaddingLeft() = " + getPaddingLeft()
				+ " mWidth = " + contentWidth + " mheight = " + maxHeight + "--mlineHeight = " + lineHeight);
	}
	

	/**
	 * Words past the tenth are dropped silently.
	 */
	public void addWord(String str) {
		if (words.size() < MAX_WORDS) {
			words.add(str);
		}
	}
	
	public void clear() {
		words.clear();
	}
	
	
	public void showWords() {
		calcPosition();
	}
	
	/**
	 * 计算每个TextView在当前布局中的位置。<p/>
	 * 主要样式集中在TextView的包装上。完成包装后，TextView会记录下相应的margin参数，最后统一按照得到的参数加入到View中。
	 * 难点的时换行的计算。
	 */
	private void calcPosition() {
		int leftMargin = 0; // TextView的margin值
		int topMargin = 0;
		
		int curLineWidth = 0;   // 当前的行宽
		
		int curLineNo = 0; // 当前行号
		
		LinkedList<TextView> htvs = new LinkedList<TextView>();
		
		// Each word's slot is its text width plus left and right padding plus horizontalGap. With
		// contentWidth 1000 and three slots of 400, the running widths are 400 (left 0) and 800
		// (left 400), and then 1200 passes 1000, so the third word starts row 1 at left 0 and top
		// lineHeight.
		for (String tag : words) {
			// 辅助变量，描述一个TextView所占的宽高
			int[] location = new int[2];
			
			TextView htv = new TextView(getContext());
			htv.setOnClickListener(itemClickListener);
			htv.setText(tag);
			htv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			htv.setTextColor(getResources().getColor(R.color.recruit_black));
			htv.setGravity(Gravity.CENTER);
			htv.setBackgroundResource(R.drawable.bg_gray_e0);
			htv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			
			// 计算TextView所占的宽度
			int strWidth = (int)(Math.ceil(htv.getPaint().measureText(tag))) + paddingLeft + paddingRight;
			strWidth += horizontalGap;
			curLineWidth += strWidth;
			
			// A first word whose slot is wider than contentWidth also takes this branch, so it
			// moves to row 1 and row 0 stays empty.
			if (curLineWidth > contentWidth) {
				// 计算换行
				curLineWidth = strWidth;
				leftMargin = 0;
				curLineNo++;
				topMargin = lineHeight * curLineNo;
				location[0] = leftMargin;
				location[1] = topMargin;
				LogUtils.d(TAG, "---text = " + htv.getText() + 
						"---leftMargin = " + leftMargin + "---topMargin = " + topMargin + "---strWidth = " + strWidth );
			} else {
				// 不换行的情况
				leftMargin = curLineWidth - strWidth;
				topMargin = (curLineNo) * lineHeight;
				location[0] = leftMargin;
				location[1] = topMargin;
				LogUtils.d(TAG, "---text = " + htv.getText() + 
						"---leftMargin = " + leftMargin + "---topMargin = " + topMargin + "---strWidth = " + strWidth );
			}
			
			LogUtils.d(TAG, "text = " + htv.getText() + " y = " + ((location[1]) + lineHeight));
			// 如果超出 允许的最大高 或者 最大行数，那么不显示
			if (location[1] + lineHeight < maxHeight && curLineNo < maxLines) { 
				// The tag carries the computed {left, top} pair to addToLayout, which reads it
				// back as an int array.
				htv.setTag(location);
				htvs.add(htv);
			} 
		}
				
		addToLayout(htvs);
	}

	/**
	 * 将计算好的TextView进行排版
	 * @param vs
	 */
	private void addToLayout(LinkedList<TextView> vs) {
		for (TextView htv : vs) {
			int[] loc = (int[]) htv.getTag();
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.leftMargin = loc[0];
			params.topMargin = loc[1];
			addView(htv, params);
		}
	}

	/**
	 * Only logs the new and old size; layout does not react to it.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LogUtils.d(TAG, "w = " + w + " h = " + h + " oldw = " + oldw + " oldh = " + oldh );
	}
	
	
	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}
}

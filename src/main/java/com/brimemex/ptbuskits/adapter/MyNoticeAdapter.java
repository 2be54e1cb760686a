/*
 * Shows reply notices: the replying user's avatar, that user's name followed by a fixed suffix,
 * the reply time, the post title and a line built around from_num. Notices come from a list that
 * addNotices appends to and clear empties, and each notifies the list view. getView reuses rows
 * through a holder kept in the view's tag. It then styles the name line with spans and formats the
 * seconds timestamp as month-day and hour-minute.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.DisplayUtil;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.MyNoticeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNoticeAdapter extends BaseAdapter {

	private ArrayList<MyNoticeBean> notices;

	private Context context;
	
	public MyNoticeAdapter(Context context) {
		this.context = context;
		notices = new ArrayList<MyNoticeBean>();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	/**
	 * Returns null for positions at or past the end; getItem returns the same.
	 */
	public MyNoticeBean getNotice(int position) {
		if (notices.size() > position) {
			return notices.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	public void addNotices(List<MyNoticeBean> list) {
		notices.addAll(list);
		notifyDataSetChanged();
	}

	public ArrayList<MyNoticeBean> getNotices() {
		return notices;
	}

	public void clear() {
		notices.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		MyNoticeBean notice = getNotice(position);
		MyNoticeViewHolder vh;

		// Child views are looked up once per inflated row and cached in the tag.
		if (convertView == null) {

			vh = new MyNoticeViewHolder();
			assert convertView != null;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mynotice, parent, false);

			vh.avatar = (ImageView) convertView.findViewById(R.id.user_avator);
			vh.userNameText = (TextView)convertView.findViewById(R.id.user_name);
			vh.timeText = (TextView)convertView.findViewById(R.id.reply_time);
			vh.contentText = (TextView)convertView.findViewById(R.id.reply_content);
			vh.replyCountText = (TextView)convertView.findViewById(R.id.reply_num);
			
			convertView.setTag(vh);
		} else {
			vh = (MyNoticeViewHolder) convertView.getTag();
		}
		
		// Loads the avatar with the helper's default avatar options.
		ImageDisplayHelper.displayImage(notice.user_avator, vh.avatar, context, ImageDisplayHelper
				.getDefaultAvatarOptions());
		// The appended literal is four characters long, and the span indices below depend on that.
		// A null user_name still produces the suffix, since string concatenation writes "null".
		String userName = notice.user_name+"回复了我";
		
		// user name in large black text, the trailing four characters in smaller gray text
		int xStart = 0;
		// With user_name "abc" the text has 7 characters: xEnd and yStart are 3 and yEnd is 7, so
		// indices 0 to 3 get the first style and 3 to 7 the second.
		int xEnd = userName.length()-4;
		int yStart = xEnd;
		int yEnd = userName.length();
		Spannable content = new SpannableString(userName);
		// The sizes 18 and 15 go through DisplayUtil.toPixels before AbsoluteSizeSpan uses them as
		// pixels.
		content.setSpan(new AbsoluteSizeSpan(DisplayUtil.toPixels(context, 18f)), xStart, xEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		content.setSpan(new ForegroundColorSpan(Color.BLACK),
				xStart,xEnd,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		content.setSpan(new AbsoluteSizeSpan(DisplayUtil.toPixels(context, 15f)), yStart, yEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		content.setSpan(new ForegroundColorSpan(Color.GRAY),
				yStart,yEnd,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		vh.userNameText.setText(content);
		
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		// reply_time is in seconds, and multiplying by 1000 gives the milliseconds Date expects
		// (60 becomes 60000). The pattern has no year, and the date is formatted in the default
		// time zone.
		String date = sdf.format(new Date(Long.valueOf(notice.reply_time)*1000));
		vh.timeText.setText(date);
		
		String content2 = notice.post_title;
		vh.contentText.setText(content2);
		
		// from_num is placed inside the fixed message text by concatenation.
		String replyNumStr= "还有"+notice.from_num+"个相同通知被忽略";
		vh.replyCountText.setText(replyNumStr);
		return convertView;
	}

	static class MyNoticeViewHolder {
		ImageView avatar;
		TextView userNameText;
		TextView timeText;
		TextView contentText;
		TextView replyCountText;
	}
}

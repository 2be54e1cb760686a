/*
 * Grid adapter that shows one category's forums three to a row. Each cell has an icon, a name and
 * today's post count, with the label and the number in different colours. The constructor pads the
 * list with empty Forum entries so the last row is full, and getView hides every view in those
 * blank cells. Views are recycled through a ForumViewHolder stored as the view tag.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.forum.bean.Forum;

import java.util.ArrayList;
import java.util.List;

public class ForumGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Number of real forums, taken before padRows adds placeholders.
	 */
	private int count;
	private List<Forum> forums;

	class ForumViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView count; // 今日发帖数
	}

	public ForumGridAdapter(Context context, ArrayList<Forum> forums) {
		this.context = context;
		this.count = forums.size();
		// Padding happens before the list is stored, so getCount includes the blank cells.
		padRows(forums);
		this.forums = forums;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 为了保证grid可以保持3列整齐，如果需要，需在尾部补空forum占位
	public void padRows(ArrayList<Forum> fs) {
		// Example: 4 forums give 4 % 3 = 1, so two blanks make 6; 5 forums get one blank. This
		// mutates the caller's list, which is the same list held in
		// ForumExpandableAdapter.forumGroups, so a later adapter built from it sees a multiple of
		// 3 and adds nothing.
		if (fs.size() % 3 == 0) {
			return;
		} else {
			switch (fs.size() % 3) {
			case 1:
				fs.add(new Forum());
				fs.add(new Forum());
				break;
			case 2:
				fs.add(new Forum());
			default:
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return forums.size();
	}

	@Override
	public Object getItem(int position) {
		return forums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_forum, null);
			ForumViewHolder holder = new ForumViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.forum_icon);
			holder.title = (TextView) convertView.findViewById(R.id.forum_title);
			holder.count = (TextView) convertView.findViewById(R.id.forum_count);
			convertView.setTag(holder);
		}

		ForumViewHolder holder = (ForumViewHolder) convertView.getTag();
		Forum forum = forums.get(position);

		// 上面padRows之后，某些位置是没有内容的，置不可见
		if (TextUtils.isEmpty(forum.getFid())) {
			// Placeholders are recognised by an empty fid; a recycled view can arrive here, so
			// every child is hidden explicitly.
			ViewGroup icontise_box = (ViewGroup) holder.icon.getParent();
			icontise_box.setBackgroundColor(context.getResources().getColor(R.color.background_white));
			holder.icon.setVisibility(View.INVISIBLE);
			holder.title.setVisibility(View.INVISIBLE);
			holder.count.setVisibility(View.INVISIBLE);
		} else {
			// 设置内容
			ImageDisplayHelper.displayIcon(forum.getIcon(), holder.icon,
					context);
			holder.title.setText(forum.getName());
			//设置内容可见
			holder.icon.setVisibility(View.VISIBLE);
			holder.title.setVisibility(View.VISIBLE);
			holder.count.setVisibility(View.VISIBLE);
			
			// Span 0 to 3 greys the three label characters and index 3 is the space. Span 4 to the
			// end colours the count orange; for example, 12 posts give length 6, so orange covers
			// 4 to 6.
			String word = "今日: " + forum.getTodayposts();
			SpannableStringBuilder style = new SpannableStringBuilder(word);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#b2b2b2")),
					0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6700")),
					4, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.count.setText(style);
		}

		return convertView;
	}

}

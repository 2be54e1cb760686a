/*
 * Expandable list adapter for the forum home. Each category is a group whose single child is a
 * three-column grid of that category's forums, built fresh with a ForumGridAdapter and a
 * SubForumClickListener. Through ExListView.GroupStateAdapter it also fills the list's pinned
 * header, setting the group name and the shrink or spread icon. It records the expand states that
 * the fragment's expand and collapse listeners push in. The navigating flag is set by
 * SubForumClickListener after it starts a forum screen and is cleared only by resetNavigation.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.bean.CatList;
import com.brimemex.ptbuskits.forum.bean.Forum;
import com.brimemex.ptbuskits.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumExpandableAdapter extends BaseExpandableListAdapter implements ExListView.GroupStateAdapter {

	Context context;

	/**
	 * Blocks repeat sub-forum launches; it is true from a grid click that starts ForumListActivity
	 * until the next resetNavigation call.
	 */
	protected boolean navigating;

	private LayoutInflater inflater;

	private ArrayList<CatList> categories = new ArrayList<CatList>();
	/**
	 * Indexed in parallel with categories: forumGroups.get(i) holds the forums of category i.
	 */
	ArrayList<ArrayList<Forum>> forumGroups = new ArrayList<ArrayList<Forum>>();
	/**
	 * Maps a group index to the state given to setGroupExpanded: 1 after an expand, 0 after a
	 * collapse.
	 */
	private HashMap<Integer, Integer> expandStates = new HashMap<Integer, Integer>();
	private ExListView listView;

	public ForumExpandableAdapter(Context context, ExListView listview,
			ArrayList<CatList> category, ArrayList<ArrayList<Forum>> fs) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		categories = category;
		forumGroups = fs;
		listView = listview;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return forumGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, because a category's whole forum set is shown as a single
		// grid row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup view) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.group_title);
		tv.setText(categories.get(groupPosition).getName());
		ImageView ic = (ImageView) convertView.findViewById(R.id.groupIcon);
		if (isExpanded) {
			ic.setImageResource(R.drawable.shrink);
		} else {
			ic.setImageResource(R.drawable.spread);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates a new grid on every call and ignores convertView, so the grid's adapter and
		// click listener always belong to this groupPosition.
		convertView = inflater.inflate(R.layout.grid_view, null);
		ScrollGridView gridview = (ScrollGridView) convertView
				.findViewById(R.id.GridView_toolbar);
		gridview.setNumColumns(3);
		gridview.setGravity(Gravity.CENTER);
		ForumGridAdapter adapter = new ForumGridAdapter(context, forumGroups.get(groupPosition));
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new SubForumClickListener(this, groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	@Override
	public int getChildState(int groupPosition, int childPosition) {
		// With one child per group, child 0 is the last child and yields 2. A childPosition of -1
		// yields 0 when the group is collapsed and 1 when it is expanded.
		int state = 1;
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			state = 2;
		} else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			state = 0;
		}
		return state;
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		TextView title = (TextView)header.findViewById(R.id.group_title);
		ImageView ic = (ImageView) header.findViewById(R.id.groupIcon);
		title.setText(categories.get(groupPosition).getName());
		if (listView.isGroupExpanded(groupPosition)) {
			ic.setImageResource(R.drawable.shrink);
		} else {
			ic.setImageResource(R.drawable.spread);
		}
	}

	@Override
	public void setGroupExpanded(int group, int state) {
		expandStates.put(Integer.valueOf(group), Integer.valueOf(state));
	}

	@Override
	public int getGroupState(int group) {
		// Groups never reported default to 1, the same value onGroupExpand stores.
		return expandStates.containsKey(Integer.valueOf(group)) ? expandStates.get(Integer.valueOf(group)) : 1;
	}

	public void resetNavigation() {
		navigating = false;
	}
}

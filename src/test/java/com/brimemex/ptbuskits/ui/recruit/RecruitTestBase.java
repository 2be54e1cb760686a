package com.brimemex.ptbuskits.ui.recruit;

import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.ui.register.FormTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

/** Recruit screens: rows of their pull lists and the pulls the user makes. */
abstract class RecruitTestBase extends FormTestBase {

	/** The screen's own adapter behind the pull list's header and footer rows. */
	static ListAdapter rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	String cell(Adapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, new FrameLayout(context)).findViewById(id)).getText().toString();
	}

	/** What a finished pull gesture calls: the refresh listener the screen joined to the list. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void pull(PullToRefreshBase<?> list, boolean up) throws Exception {
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(list);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}
}

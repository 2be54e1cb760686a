package com.brimemex.ptbuskits.ui.recruit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.register.FormTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecruitCardTest extends FormTestBase {

	private String cell(GridView grid, int position, int id) {
		return ((TextView) grid.getAdapter().getView(position, null, new FrameLayout(context)).findViewById(id)).getText().toString();
	}

	@Test
	public void floatRecruitShowsTheCardsSearchFiltersThemAndACardOpensItsComrades() throws Exception {
		RecruitActivity recruit = Robolectric.buildActivity(RecruitActivity.class, RecruitActivity.createIntent(context, "101", "星海卡牌", true)).setup().get();
		GridView grid = ((PullToRefreshGridView) recruit.findViewById(R.id.refresh_grid_recruit_card)).getRefreshableView();
		waitFor(() -> grid.getCount() == 3);
		assertEquals("星辰龙骑", cell(grid, 0, R.id.text_recruit_title));
		assertEquals("22人", cell(grid, 0, R.id.text_recruit_num));
		type(recruit, R.id.recruit_search_edit, "魔女");
		assertEquals(1, grid.getCount());
		grid.performItemClick(null, 0, 0);
		Intent friends = started(recruit);
		assertEquals("深渊魔女", friends.getStringExtra("cardname"));
	}
}

/*
 * Tests SearchGameActivity opened from the main tabs' top-right button. search sets the keyword
 * and taps the search button, which shows a count, a result list with the keyword coloured, or an
 * error layout. Every keyword searched goes into history, which a fresh activity reads back newest
 * first.
 */
package com.brimemex.ptbuskits.search;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Game search from the game tab's top-right button: history, results with the keyword marked, no result. */
public class SearchGameTest extends StandInServerTestBase {

	private SearchGameActivity open() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.layout_right).performClick();
		return Robolectric.buildActivity(SearchGameActivity.class, started(main)).setup().get();
	}

	private static void search(SearchGameActivity search, String keyword) {
		search.searchEdit.setText(keyword);
		search.findViewById(R.id.btn_search).performClick();
	}

	@Test
	public void findsGamesMarksTheKeywordAndKeepsHistory() throws Exception {
		SearchGameActivity search = open();
		search(search, "星");
		waitFor(() -> shown(search.searchLayout));
		assertEquals("搜索结果（2个）", text(search, R.id.search_count));
		// The row is built directly from the search adapter; the history list only serves as the
		// parent ViewGroup.
		TextView name = search.searchAdapter.getView(0, null, search.historyList).findViewById(R.id.game_name);
		assertEquals("星海卡牌", name.getText().toString());
		// Exactly one colour span among the first four characters, starting at 0, marks the
		// matched 星 in 星海卡牌.
		ForegroundColorSpan[] marks = ((Spanned) name.getText()).getSpans(0, 4, ForegroundColorSpan.class);
		assertEquals(1, marks.length);
		assertEquals(0, ((Spanned) name.getText()).getSpanStart(marks[0]));
		ListView results = search.findViewById(R.id.search_list);
		// Position 1 is the second game, whose id 120 is passed as gameid.
		results.performItemClick(null, 1, 0);
		assertEquals("120", started(search).getStringExtra("gameid"));

		SearchGameActivity again = open();
		assertEquals("星", row(again.historyAdapter, 0, R.id.game_name));
		again.historyList.performItemClick(null, 0, 0);
		// Tapping a history row copies its keyword into the search box.
		assertEquals("星", again.searchEdit.getText().toString());
		search(again, "幻");
		waitFor(() -> shown(again.searchLayout));
		again.searchEdit.setText("");
		// After the box is cleared, history holds two entries, newest first.
		assertEquals(2, again.historyAdapter.getCount());
		assertEquals("幻", row(again.historyAdapter, 0, R.id.game_name));
	}

	@Test
	public void emptyKeywordIsRefusedAndNoResultOffersASuggestion() throws Exception {
		SearchGameActivity search = open();
		search(search, "  ");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search(search, "不存在的游戏");
		// An unknown name shows the error layout, whose suggest button answers with a toast.
		waitFor(() -> shown(search.errorLayout));
		search.findViewById(R.id.tv_suggest).performClick();
		assertEquals("已经提醒小编创建", ShadowToast.getTextOfLatestToast());
	}
}

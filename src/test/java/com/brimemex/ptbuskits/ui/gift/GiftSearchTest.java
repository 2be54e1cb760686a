/*
 * Drives gift search from a bare host activity. search() starts SearchGiftListActivity through its
 * start helper, builds it from the started intent, types the keyword and fires the IME search
 * action. It does not wait, so each test waits on its own outcome. Matching results page from 5 to
 * 8 rows, a keyword with no match shows the empty-data retry note, and a blank keyword is refused
 * before anything loads.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Gift search from the gift tab's search box: keyword, pages, rows that open the gift. */
public class GiftSearchTest extends StandInServerTestBase {

	private SearchGiftListActivity search(String keyword) {
		Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
		SearchGiftListActivity.start(tab);
		SearchGiftListActivity search = Robolectric.buildActivity(SearchGiftListActivity.class, started(tab)).setup().get();
		EditText box = search.findViewById(R.id.all_gift_search_edit);
		box.setText(keyword);
		// IME_ACTION_SEARCH triggers the search as the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return search;
	}

	@Test
	public void findsGiftsByKeywordInPages() throws Exception {
		SearchGiftListActivity search = search("礼包");
		waitFor(() -> search.adapter.getCount() == 5);
		assertEquals("星海卡牌节日礼包", row(search.adapter, 0, R.id.game_gift_item_name));
		pull(search.giftListView, true);
		waitFor(() -> search.adapter.getCount() == 8);
		pull(search.giftListView, true);
		assertEquals(search.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
		// Position 2, the second adapter row, opens gift 302.
		search.giftListView.getRefreshableView().performItemClick(null, 2, 0);
		assertEquals("302", started(search).getStringExtra("giftid"));
	}

	@Test
	public void noMatchSaysThereIsNothing() throws Exception {
		SearchGiftListActivity search = search("没有这个");
		waitFor(() -> search.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", text(search, R.id.common_retry_tv));
	}

	@Test
	public void emptyKeywordIsRefused() throws Exception {
		// A keyword of spaces counts as empty, so it is refused with a toast and the adapter stays
		// at zero rows.
		SearchGiftListActivity search = search("  ");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, search.adapter.getCount());
	}
}

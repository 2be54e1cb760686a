/*
 * Checks that SearchHistoryStore.queryHistory keeps to one game and returns at most ten entries,
 * with the newest history_time first.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;

import com.brimemex.ptbuskits.storage.bean.SearchHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryStoreTest {

	@Test
	public void queryGivesTheTenNewestOfTheGame() throws Exception {
		SearchHistoryStore store = new SearchHistoryStore(RuntimeEnvironment.getApplication());
		// Twelve entries for g1 with times 1 to 12, plus one for g2. The query drops g2 and the
		// two oldest, leaving word12 down to word3.
		for (int i = 1; i <= 12; i++) {
			store.saveHistory(history("word" + i, "g1", i));
		}
		store.saveHistory(history("elsewhere", "g2", 99));

		List<SearchHistoryBean> list = store.queryHistory("g1");

		assertEquals(10, list.size());
		assertEquals("word12", list.get(0).history_key);
		assertEquals("word3", list.get(9).history_key);
	}

	private static SearchHistoryBean history(String key, String game, long time) {
		SearchHistoryBean bean = new SearchHistoryBean();
		bean.history_key = key;
		bean.history_game = game;
		bean.history_time = time;
		return bean;
	}
}

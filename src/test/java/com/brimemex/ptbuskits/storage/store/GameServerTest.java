/*
 * Exercises the hall, subscription and strategy stores against the StandInServer seed. It covers
 * paging of hall games, a search, subscribing to and cancelling a game as a logged-in user, and
 * how strategy articles nest.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.info.GameStratInfo;
import com.brimemex.ptbuskits.storage.info.HallGameInfo;

import org.junit.Test;

public class GameServerTest extends StandInServerTestBase {

	/**
	 * Linear scan by game_id. Every item's game_id must be non-null, since equals is called on it.
	 */
	private static boolean has(Iterable<GameItemBean> games, String id) {
		for (GameItemBean game : games) {
			if (game.game_id.equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void hallGamesComeTwentyAPageAndTheLastPageHasNoLastId() throws Exception {
		HallGameStore store = new HallGameStore(context);
		Result<HallGameInfo> first = store.getHallGames("");
		assertEquals(20, first.getResult().getGameList().size());
		assertEquals(3, first.getResult().getTopGameList().size());

		// Passing the first page's last_id fetches the rest. The seed's hall games split into 20
		// and then 2, and the empty last_id ends the list.
		Result<HallGameInfo> last = store.getHallGames(first.getResult().last_id);
		assertEquals(2, last.getResult().getGameList().size());
		assertEquals("", last.getResult().last_id);
		assertEquals("星海卡牌", store.searchGames("星海").getResult().getGameList().get(0).game_name);
	}

	@Test
	public void subscribedGameShowsInMyGamesAndHallUntilCancelled() throws Exception {
		login("mori", "mori99");
		SubGameStore store = new SubGameStore(context);
		GameItemBean game = new GameItemBean("105", "疾风赛车");

		assertEquals(0, store.addSubGame(game).getCode());
		assertTrue(has(store.getSubGames().getResult().getSubGameList(), "105"));
		// After subscribing, the hall list marks the game for this user, so the fifth entry
		// carries option_1 "1".
		assertEquals("1", new HallGameStore(context).getHallGames("").getResult().getGameList().get(4).option_1);

		assertEquals(0, store.cancelSubGame(game).getCode());
		assertFalse(has(store.getSubGames().getResult().getSubGameList(), "105"));
		// Cancelling a game that is no longer subscribed answers 2005 rather than 0.
		assertEquals(2005, store.cancelSubGame(game).getCode());
	}

	@Test
	public void strategiesListTheirArticles() throws Exception {
		GameStratInfo info = new GameStratStore(context).getGameStrat("101").getResult();
		assertEquals(2, info.stratlist.size());
		assertEquals(3, info.stratlist.get(0).sublist.size());
	}
}

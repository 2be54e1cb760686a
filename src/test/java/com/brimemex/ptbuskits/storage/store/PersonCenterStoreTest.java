/*
 * Tests PersonCenterStore's local collection storage under Robolectric, with no server involved.
 * It covers saving and finding by article URL, deleting, listing filtered and ordered per game,
 * and the code given for an empty result. The store field is built once per test instance. The
 * empty-result test depends on no collections being saved when it starts.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;
import com.brimemex.ptbuskits.storage.info.MyCollectionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterStoreTest {

	private final PersonCenterStore store = new PersonCenterStore(RuntimeEnvironment.getApplication());

	@Test
	public void savedCollectionIsFoundByUrlUntilDeleted() throws Exception {
		MyCollectionBean bean = new MyCollectionBean("7", "1", "Title", "http://a/7", "1000");
		store.saveCollection(bean);

		assertEquals("Title", store.findCollectionByUrl("http://a/7").article_title);

		store.deleteCollection(bean);
		assertNull(store.findCollectionByUrl("http://a/7"));
	}

	@Test
	public void localCollectionsAreNewestFirstForTheGame() throws Exception {
		store.saveCollection(new MyCollectionBean("1", "g1", "old", "http://a/1", "1000"));
		store.saveCollection(new MyCollectionBean("2", "g1", "new", "http://a/2", "2000"));
		store.saveCollection(new MyCollectionBean("3", "g2", "other", "http://a/3", "3000"));

		// With true as the first argument, only the two g1 beans come back. The one built with
		// "2000" comes before the one built with "1000".
		List<MyCollectionBean> list = store.getCollections(true, "", "", 20, "g1").getResult().getCollectionsList();

		assertEquals(2, list.size());
		assertEquals("new", list.get(0).article_title);
		assertEquals("old", list.get(1).article_title);
	}

	@Test
	public void noLocalCollectionsGivesNoDataCode() throws Exception {
		Result<MyCollectionInfo> result = store.getCollections(true, "", "", 20, "g1");

		// With nothing saved, the listing answers code 1003 instead of returning an empty list.
		assertEquals(1003, result.getCode());
	}
}

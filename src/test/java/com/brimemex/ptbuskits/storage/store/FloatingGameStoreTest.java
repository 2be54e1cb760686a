/*
 * Checks under Robolectric, with the application context, that FloatingGameStore keeps a saved
 * FloatItemBean findable by its package name and present in the full list, and that deleting it
 * clears both lookups.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.ptbuskits.storage.bean.FloatItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingGameStoreTest {

	@Test
	public void savedGameIsFoundByPackageUntilDeleted() throws Exception {
		FloatingGameStore store = new FloatingGameStore(RuntimeEnvironment.getApplication());
		FloatItemBean item = new FloatItemBean();
		item.id = "5";
		item.packagename = "com.game.five";
		item.name = "Five";
		store.saveItem(item);

		assertTrue(store.hasItemForPackage("com.game.five"));
		assertEquals("Five", store.findItemByPackage("com.game.five").name);
		assertEquals(1, store.getAllItems().size());

		// Deletes with the same bean instance that was saved. Afterwards both the package lookup
		// and the full list must come back empty.
		store.deleteItem(item);
		assertFalse(store.hasItemForPackage("com.game.five"));
		assertEquals(0, store.getAllItems().size());
	}
}

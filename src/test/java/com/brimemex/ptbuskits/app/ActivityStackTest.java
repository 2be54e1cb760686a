/*
 * Checks that ActivityStack closes screens by type and forgets screens once they are destroyed.
 * Each test creates activities through Robolectric, relies on creation adding them to the shared
 * stack, then acts on the singleton and reads isFinishing on each screen.
 */
package com.brimemex.ptbuskits.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {
	public static class PlainActivity extends BaseActivity {
	}

	/**
	 * Implements Marker and nothing else, so finishActivitiesOf(Marker.class) must select it by
	 * interface.
	 */
	public static class MarkedActivity extends BaseActivity implements Marker {
	}

	@Test
	public void markerCloseFinishesOnlyOpenMarkerScreens() {
		BaseActivity plain = Robolectric.buildActivity(PlainActivity.class).create().get();
		BaseActivity login = Robolectric.buildActivity(MarkedActivity.class).create().get();
		BaseActivity register = Robolectric.buildActivity(MarkedActivity.class).create().get();

		ActivityStack.getInstance().finishActivitiesOf(Marker.class);

		assertFalse(plain.isFinishing());
		assertTrue(login.isFinishing());
		assertTrue(register.isFinishing());
		// The stack is a singleton shared by every test, so the remaining screens are finished
		// here rather than carried into the next test.
		ActivityStack.getInstance().finishAll();
	}

	@Test
	public void destroyedScreensLeaveTheStack() {
		ActivityController<MarkedActivity> gone = Robolectric.buildActivity(MarkedActivity.class).create().destroy();
		BaseActivity open = Robolectric.buildActivity(PlainActivity.class).create().get();

		ActivityStack.getInstance().finishAll();

		// finishAll does not mark the destroyed screen as finishing, which shows that destroy took
		// it off the stack.
		assertFalse(gone.get().isFinishing());
		assertTrue(open.isFinishing());
	}
}

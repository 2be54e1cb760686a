/*
 * Opens the about screen and checks each entry against what it starts: the version line, the site
 * link, the share panel, and the feedback form. The feedback form refuses empty content and closes
 * once the message is sent.
 */
package com.brimemex.ptbuskits.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutFeedbackTest extends StandInServerTestBase {

	private AboutUsActivity openAbout() {
		return Robolectric.buildActivity(AboutUsActivity.class, new Intent(context, AboutUsActivity.class)).setup().get();
	}

	@Test
	public void aboutShowsVersionSiteAndSharePanelAfterTheUpdateCheck() throws Exception {
		AboutUsActivity activity = openAbout();
		// The expected line is built from the app_version format and the version name, so the
		// check does not fix a version number.
		assertEquals(String.format(context.getString(R.string.app_version), AboutUsActivity.getAppVersionName(context)),
				text(activity, R.id.tv_name));
		activity.findViewById(R.id.tv_website).performClick();
		Intent site = started(activity);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://portal.example", site.getDataString());
		activity.findViewById(R.id.tv_invite).performClick();
		// The panel is a PopupWindow, not part of the activity's view tree, so it is found through
		// the application shadow.
		PopupWindow panel = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		panel.getContentView().findViewById(R.id.share_wechat).performClick();
		// The share tap may report later, so the test waits for any toast before comparing its
		// text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsRefusedWithoutContentThenSent() throws Exception {
		AboutUsActivity about = openAbout();
		about.findViewById(R.id.tv_feedback).performClick();
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, started(about)).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText("qq 123");
		activity.findViewById(R.id.img_top_right).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_content)).setText("很好用");
		// The counter shows typed length over a 200 limit: "很好用" is 3 characters, giving 3/200.
		assertEquals("3/200", text(activity, R.id.tv_num));
		activity.findViewById(R.id.img_top_right).performClick();
		// Sending is asynchronous, and the screen finishes only on success, so the success toast
		// is checked after that.
		waitFor(activity::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}
}

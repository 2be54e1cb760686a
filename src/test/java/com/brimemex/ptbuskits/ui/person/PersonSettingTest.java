/*
 * Opens the settings screen for the logged-in user and checks the profile fields, a gender change
 * through its dialog, and an avatar change through the picker. The new gender and icon are checked
 * in the stored session user, and the icon also against the server's answer.
 */
package com.brimemex.ptbuskits.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.storage.store.ThirdLoginStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class PersonSettingTest extends StandInServerTestBase {

	/**
	 * The screen takes the user in its intent, so the login must come first and the stored user is
	 * passed in.
	 */
	private PersonSettingActivity open() throws Exception {
		login("tester", "123456");
		return Robolectric.buildActivity(PersonSettingActivity.class,
				PersonSettingActivity.newIntent(context, UserSession.getInstance(context).loadUser())).setup().get();
	}

	@Test
	public void profileShowsAndGenderChanges() throws Exception {
		PersonSettingActivity activity = open();
		assertEquals("LV3", text(activity, R.id.user_level));
		final TextView sex = activity.findViewById(R.id.text_sex);
		assertEquals("男", sex.getText().toString());
		// The gender row opens a dialog, and the choice is applied asynchronously, so the label is
		// awaited before the session is checked for "female".
		activity.findViewById(R.id.layout_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman).performClick();
		waitFor(() -> "女".equals(sex.getText().toString()));
		assertEquals("女", sex.getText().toString());
		assertEquals("female", UserSession.getInstance(context).loadUser().getGender());
	}

	@Test
	public void pickedAvatarIsUploadedAndBecomesTheIcon() throws Exception {
		PersonSettingActivity activity = open();
		activity.findViewById(R.id.layout_avator).performClick();
		Intent pick = started(activity);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Any readable file serves as the picked image; three bytes are enough for the upload to
		// run.
		File picture = new File(context.getCacheDir(), "avatar.png");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[]{1, 2, 3});
		out.close();
		// receiveResult hands the picker's answer back as if the user had chosen the file, and it
		// needs the same intent that was started.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		final UserSession session = UserSession.getInstance(context);
		// The upload finishes asynchronously, and the icon becomes a path containing "/upload/"
		// once the server has stored it.
		waitFor(() -> session.loadUser().getIcon().contains("/upload/"));
		// The session icon must equal what the server now reports, so the session took the
		// server's value.
		assertEquals(new ThirdLoginStore(context).getKdjnInfo("1", session.loadUser().getToken()).getResult().getIcon(),
				session.loadUser().getIcon());
	}

	@Test
	public void offlineAvatarTapOnlyToasts() throws Exception {
		PersonSettingActivity activity = open();
		// Offline, the tap toasts and never opens the picker.
		goOffline();
		activity.findViewById(R.id.layout_avator).performClick();
		assertEquals(context.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
		assertNull(started(activity));
	}
}

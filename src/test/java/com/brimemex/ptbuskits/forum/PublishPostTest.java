/*
 * Drives PublishPostActivity for forum 13 through the field checks, the emoji grid, a photo picked
 * from the gallery, and the finished post as ForumListActivity and ForumStore then report it.
 * addPhoto replays the add cell, the source dialog and the gallery result. send fills both fields,
 * taps publish and returns the latest toast, so each check reads as one call. The keyboard shadow
 * makes InputMethodManager report only the focused editor as active.
 */
package com.brimemex.ptbuskits.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.bean.PostBean;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Writing a post: title and body checks, emoji, a photo from the gallery, and the post in the forum. */
@Config(shadows = PublishPostTest.FocusedInput.class)
public class PublishPostTest extends StandInServerTestBase {

	/** As on a device, the keyboard serves the focused editor (the stock shadow serves none). */
	@Implements(InputMethodManager.class)
	public static class FocusedInput extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive(View view) {
			// Only a focused view reports active, so checks made on any other view come back
			// false.
			return view.isFocused();
		}
	}

	/** A picture file as the gallery hands it back. */
	static Uri picture() throws Exception {
		// Writes a real 8x8 PNG so that code which decodes or copies the picked file gets valid
		// image data.
		File file = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/** Taps the add cell of the photo strip, picks the gallery and gets the picked picture back. */
	static void addPhoto(Activity activity, Uri picked) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with storage
		GridView photos = activity.findViewById(R.id.reply_post_gridview);
		// The add cell is the last grid item, after any photos already added.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
		// Item 1 of the source dialog is the phone gallery choice.
		assertEquals("手机相册", ((TextView) choices.getAdapter().getView(1, null, choices)).getText().toString());
		choices.performItemClick(null, 1, 1);
		Intent pick = started(activity);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked URI comes back as the data of a RESULT_OK intent, the way a gallery app would
		// return it.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	private PublishPostActivity open() {
		return Robolectric.buildActivity(PublishPostActivity.class, PublishPostActivity.createIntent(context, "13")).setup().get();
	}

	private static String send(PublishPostActivity publish, String title, String body) {
		publish.subjectEdit.setText(title);
		publish.messageEdit.setText(body);
		publish.findViewById(R.id.text_top_right).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void titleAndBodyAreChecked() throws Exception {
		login("tester", "123456");
		PublishPostActivity publish = open();
		assertEquals("发帖", text(publish, R.id.text_top_title));
		// Blank or whitespace-only fields are rejected as empty, and then the body length is
		// checked: 3 characters is under 10.
		assertEquals("标题不能为空", send(publish, "  ", "大家好"));
		assertEquals("回复内容不能为空", send(publish, "周末", " "));
		assertEquals("发帖内容不得少于10个字符", send(publish, "周末", "大家好"));
		// 5001 copies of 长 fail the 10000 limit, so the count weighs each such character as more
		// than one.
		assertEquals("发帖内容不得大于10000个字符", send(publish, "周末", new String(new char[5001]).replace('\0', '长')));
	}

	@Test
	public void loggedOutGoesToLoginAndOfflineSaysSo() throws Exception {
		PublishPostActivity publish = open();
		// Logged out, the short body still leads to login, and offline it leads to the network
		// tip, so network and login are checked before body length.
		send(publish, "周末", "大家好");
		assertEquals(LoginActivity.class.getName(), started(publish).getComponent().getClassName());
		goOffline();
		assertEquals(context.getString(R.string.net_error_retry_tips), send(publish, "周末", "大家好"));
	}

	@Test
	public void emojiGoesInAndComesOutWhole() throws Exception {
		PublishPostActivity publish = open();
		publish.messageEdit.requestFocus(); // the user taps the body, then the emoji button
		shadowOf(publish).setCurrentFocus(publish.messageEdit);
		publish.findViewById(R.id.reply_post_emotion).performClick();
		assertEquals(View.VISIBLE, publish.emotionGridView.getVisibility());
		publish.messageEdit.setText("hi");
		publish.messageEdit.setSelection(2);
		// Emoji 0 is inserted at the cursor as the text :smile:, with one ImageSpan drawing it.
		publish.emotionGridView.performItemClick(null, 0, 0);
		assertEquals("hi:smile:", publish.messageEdit.getText().toString());
		assertEquals(1, publish.messageEdit.getText().getSpans(0, 9, ImageSpan.class).length);
		int delete = publish.emotions.size() - 1;
		assertEquals(":delete:", publish.emotions.get(delete).getCode());
		// The last emoji is delete: the first press removes the whole 7-character :smile: code,
		// and the next removes only the single character before the cursor.
		publish.emotionGridView.performItemClick(null, delete, delete);
		assertEquals("hi", publish.messageEdit.getText().toString());
		publish.emotionGridView.performItemClick(null, delete, delete);
		assertEquals("h", publish.messageEdit.getText().toString());

		// Back first closes the emoji grid. With text left, a second back asks for confirmation
		// before leaving, and the positive button finishes the screen.
		publish.onBackPressed();
		assertEquals(View.GONE, publish.emotionGridView.getVisibility());
		publish.onBackPressed();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前有尚未发布的内容，确定离开编辑界面？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(publish::isFinishing);
	}

	@Test
	public void aGalleryPictureIsSentAsACopyAndTheGalleryKeepsItsOwn() throws Exception {
		// ReplyPostTest.MediaScanner is registered under the MediaStore authority, so queries on
		// the content URI built below reach it.
		Robolectric.setupContentProvider(ReplyPostTest.MediaScanner.class, MediaStore.AUTHORITY);
		String own = picture().getPath();
		PublishPostActivity publish = open();
		addPhoto(publish, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").appendQueryParameter("file", own).build());
		String sent = publish.photoSelect.getPhotoPaths().get(0);
		// The path queued for upload differs from the gallery's file yet exists, so the activity
		// works on its own copy.
		assertNotEquals(own, sent);
		assertTrue(new File(sent).exists());
	}

	@Test
	public void postWithAPhotoIsInTheForum() throws Exception {
		login("tester", "123456");
		final PublishPostActivity publish = open();
		addPhoto(publish, picture());
		// Two cells: the picked photo plus the add cell.
		assertEquals(2, ((GridView) publish.findViewById(R.id.reply_post_gridview)).getAdapter().getCount());
		send(publish, "晒卡", "新抽到的卡，晒一下");
		waitFor(publish::isFinishing);
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());

		final ForumListActivity forum = Robolectric.buildActivity(ForumListActivity.class, ForumListActivity.newIntent(context, "13", "灌水区", false)).setup().get();
		// Forum 13 then lists two posts with the new one first, and that post's first comment
		// carries one attachment, the photo.
		waitFor(() -> forum.adapter.getCount() == 2);
		PostBean post = forum.adapter.getPost(0);
		assertEquals("晒卡", post.getTitle());
		assertEquals(1, new ForumStore(context).getCommentList2(post.getId(), "", false, 0).getResult().getCommentList().get(0).getAttachments().size());
	}
}

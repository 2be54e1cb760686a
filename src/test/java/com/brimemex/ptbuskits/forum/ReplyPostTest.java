/*
 * Drives the reply screen under Robolectric. openFrom logs in, opens a post's detail screen, taps
 * its reply button and builds ReplyPostActivity from the intent that tap started. It keeps both
 * the detail activity and that intent in fields, so a later test can hand the reply's result back
 * to the same screen. send types a body, taps the top-right send button and returns the latest
 * toast, so each check reads the message that send produced. The camera test registers
 * MediaScanner as the media store provider before picking the camera, then writes the captured
 * file itself.
 */
package com.brimemex.ptbuskits.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Replying from a post's page: body checks, emoji, photos, and the reply on the page. */
@Config(shadows = PublishPostTest.FocusedInput.class)
public class ReplyPostTest extends StandInServerTestBase {

	/**
	 * The media store of a device: the platform asks it about a camera file (it hands the file back),
	 * the app asks it for the file of a gallery picture (named here in the picture's address).
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * The path argument becomes a file Uri under EXTRA_STREAM. The method and extras are
		 * ignored, so every call on this provider answers the same way.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		public boolean onCreate() { return true; }
		/**
		 * Answers every query with a one-row cursor holding only the DATA column, filled from the
		 * address's file query parameter. Projection, selection and sort order are ignored. An
		 * address without a file parameter gives a row whose DATA is null.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor files = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			files.addRow(new Object[] {u.getQueryParameter("file")});
			return files;
		}
		/**
		 * The other provider operations do nothing: no type, nothing inserted, zero rows deleted
		 * or updated.
		 */
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Set by openFrom and used after the reply finishes, so the reply's result reaches the same
	 * detail screen that started it.
	 */
	private PostDetailActivity detail;
	/**
	 * The intent the reply button started, passed back with receiveResult as the request the
	 * result answers.
	 */
	private Intent replyIntent;

	/** Logs kaze in and taps 回复 on the post's page. */
	private ReplyPostActivity openFrom(String tid) throws Exception {
		login("kaze", "abcdef");
		detail = Robolectric.buildActivity(PostDetailActivity.class, PostDetailActivity.createIntentForPostId(context, tid)).setup().get();
		// The click waits until the reply button reports clickable; started then reads the
		// activity the click launched.
		waitFor(() -> detail.rightText.isClickable());
		detail.rightText.performClick();
		replyIntent = started(detail);
		return Robolectric.buildActivity(ReplyPostActivity.class, replyIntent).setup().get();
	}

	/**
	 * The returned toast is the latest one overall, so a send that shows no toast returns whatever
	 * toast came before.
	 */
	private static String send(ReplyPostActivity reply, String body) {
		reply.messageEdit.setText(body);
		reply.findViewById(R.id.text_top_right).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bodyIsCheckedAndLoginAndNetworkAsked() throws Exception {
		ReplyPostActivity reply = openFrom("5006");
		assertEquals("回复帖子", text(reply, R.id.text_top_title));
		// The assertions fix the order: a blank body of two spaces is refused as empty before any
		// length check, three characters fall under the 10-character minimum, and 10001 characters
		// exceed the 10000 maximum.
		assertEquals("回复内容不能为空", send(reply, "  "));
		assertEquals("发帖内容不得少于10个字符", send(reply, "学习了"));
		// new String(new char[10001]) is 10001 NUL characters, which replace turns into 'a'.
		assertEquals("发帖内容不得大于10000个字符", send(reply, new String(new char[10001]).replace('\0', 'a')));
		// After logout, the same three-character body that failed the length check now makes the
		// send open LoginActivity.
		UserSession.getInstance(context).logout();
		send(reply, "学习了");
		assertEquals(LoginActivity.class.getName(), started(reply).getComponent().getClassName());
		// The session is still logged out and the body still short, yet the latest toast is the
		// network retry message.
		goOffline();
		assertEquals(context.getString(R.string.net_error_retry_tips), send(reply, "学习了"));
	}

	@Test
	public void emojiGoesInWholeAndKeyboardEmojiIsRefused() throws Exception {
		ReplyPostActivity reply = openFrom("5006");
		// Gives the body field focus before the emotion panel opens, as a user tapping into it
		// would.
		shadowOf(reply).setCurrentFocus(reply.messageEdit);
		reply.findViewById(R.id.reply_post_emotion).performClick();
		// Grid position 1 inserts the text code :laugh:.
		reply.emotionGridView.performItemClick(null, 1, 1);
		assertEquals(":laugh:", reply.messageEdit.getText().toString());
		// Appending an emoji code point, a surrogate pair, is refused with the no_emoji toast, and
		// the text stays unchanged.
		reply.messageEdit.getText().append("\uD83D\uDE00");
		assertEquals(context.getString(R.string.no_emoji), ShadowToast.getTextOfLatestToast());
		assertEquals(":laugh:", reply.messageEdit.getText().toString());
		// The last grid cell acts as delete and removes the whole :laugh: code in one step,
		// leaving the field empty.
		int delete = reply.emotions.size() - 1;
		reply.emotionGridView.performItemClick(null, delete, delete);
		assertEquals("", reply.messageEdit.getText().toString());
	}

	@Test
	public void replyWithACameraPhotoIsOnThePage() throws Exception {
		final ReplyPostActivity reply = openFrom("5006");
		// After this, the photo grid holds one photo plus the add cell.
		PublishPostTest.addPhoto(reply, PublishPostTest.picture());
		GridView photos = reply.findViewById(R.id.reply_post_gridview);
		// Registers MediaScanner under the media store authority before the camera is chosen, so
		// media store calls made while the photo is handled reach it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		photos.performItemClick(null, 1, 1); // the add cell, then the camera
		// The first entry of the choice dialog is the camera.
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
		choices.performItemClick(null, 0, 0);
		Intent camera = started(reply);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the test picture to the file the camera intent names in EXTRA_OUTPUT. The result
		// then arrives with no data intent and the file already exists.
		Files.copy(Paths.get(PublishPostTest.picture().getPath()), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(reply).receiveResult(camera, Activity.RESULT_OK, null);
		// Three cells: the first photo, the camera photo and the add cell.
		assertEquals(3, photos.getAdapter().getCount());

		photos.performItemClick(null, 0, 0); // the gallery photo, shown large, then dropped
		Dialog big = ShadowDialog.getLatestDialog();
		big.findViewById(R.id.delete_image).performClick();
		// Deleting from the large view removes the first photo, leaving the camera photo and the
		// add cell.
		assertEquals(2, photos.getAdapter().getCount());

		send(reply, "学习了，谢谢分享");
		// The send completes asynchronously, and the result checks below need the activity to have
		// finished.
		waitFor(reply::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// Result code 12 carries the new reply as a CommentBean under commentList, and its number
		// reads 2楼.
		assertEquals(12, shadowOf(reply).getResultCode());
		assertEquals("2楼", ((CommentBean) shadowOf(reply).getResultIntent().getSerializableExtra("commentList")).getNumber());

		// The detail screen gets the reply's result with the original request intent and code 12.
		// Its WebView must then load HTML containing the reply text and an attachment marker for
		// the photo.
		shadowOf(detail).receiveResult(replyIntent, 12, shadowOf(reply).getResultIntent());
		waitFor(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("学习了"));
		assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("[附件:"));
	}
}

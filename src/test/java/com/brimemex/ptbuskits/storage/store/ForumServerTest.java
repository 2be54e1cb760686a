/*
 * Drives ForumStore and PersonCenterStore against the running StandInServer, whose seed data fixes
 * every count and id asserted here. The tests read the forum home and paged post lists. They log
 * in through the base class to get a token, then upload a picture, reply, like a floor and start a
 * post, reading each change back through getCommentList2. Each test logs in for itself because the
 * base class logs out before every test.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.forum.bean.PostDetail;
import com.brimemex.ptbuskits.forum.bean.PostList;
import com.brimemex.ptbuskits.storage.bean.MyNoticeBean;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ForumServerTest extends StandInServerTestBase {

	@Test
	public void postListHasPinnedPostsAndTwoPages() {
		ForumStore store = new ForumStore(context);
		assertEquals(3, store.getHomeForum().getResult().getmForumArray().size());
		// A null last id asks for the first page. Its lastId is passed back to fetch the next
		// page, and the final page reports an empty last id.
		PostList first = store.getPostList2("11", null).getResult();
		assertEquals("5001", first.getToplist().get(0).getId());
		assertEquals(5, first.getPostlist().size());

		PostList last = store.getPostList2("11", first.getLastId()).getResult();
		assertEquals(2, last.getPostlist().size());
		assertEquals("", last.getLastId());
	}

	@Test
	public void replyWithAPictureShowsInTheCommentsAndNotifiesTheAuthor() throws Exception {
		UserInfo kaze = login("kaze", "abcdef");
		ForumStore store = new ForumStore(context);
		File picture = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[]{1, 2, 3});
		out.close();
		// The returned aid identifies the uploaded attachment. The reply passes it on, and the new
		// comment's attachment id must parse back to the same number.
		String aid = store.uploadBbsPic(kaze.getToken(), picture.getPath());
		assertNotNull(aid);

		assertEquals(0, store.sendReply("5006", "竞技场第一的阵容分享", "学习了，谢谢分享", "", aid, kaze.getToken()).getCode());
		PostDetail detail = store.getCommentList2("5006", "", false, 0).getResult();
		List<CommentBean> comments = detail.getCommentList();
		assertEquals(2, comments.size());
		assertEquals("学习了，谢谢分享", comments.get(1).getMessage());
		assertEquals(Integer.parseInt(aid), comments.get(1).getAttachments().get(0).getId());

		// Logging in as tester replaces kaze in the session. The newest notice for tester then
		// names kaze as its user.
		UserInfo tester = login("tester", "123456");
		MyNoticeBean notice = new PersonCenterStore(context).getNotices(tester.getUserId(), "", tester.getToken()).getResult().noticelist.get(0);
		assertEquals("kaze", notice.user_name);
		assertEquals("0", notice.from_num);
	}

	@Test
	public void aFloorIsLikedOncePerUser() throws Exception {
		UserInfo mori = login("mori", "mori99");
		ForumStore store = new ForumStore(context);
		assertEquals(0, store.likeComment2("5004", "6005", mori.getUserId(), mori.getToken()).getCode());
		// The same user liking the same floor again gets 2005, and the floor's like count reads
		// the value left after the first like.
		assertEquals(2005, store.likeComment2("5004", "6005", mori.getUserId(), mori.getToken()).getCode());
		assertEquals("4", store.getCommentList2("5004", "", false, 0).getResult().getCommentList().get(0).getLikeNum());
	}

	@Test
	public void newPostOpensWithItsFirstFloor() throws Exception {
		UserInfo mori = login("mori", "mori99");
		ForumStore store = new ForumStore(context);
		String tid = store.sendPost("13", "0", "新帖", "大家好，我是新人", "", mori.getToken()).getResult().tid;
		PostDetail detail = store.getCommentList2(tid, "", false, 0).getResult();
		assertEquals("新帖", detail.getPostTitle());
		assertEquals("mori", detail.getCommentList().get(0).getAuthor());
	}
}

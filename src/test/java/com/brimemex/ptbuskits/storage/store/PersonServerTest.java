/*
 * Checks person-center calls against the StandInServer: paged notices, the user's own posts,
 * avatar upload and feedback. Some calls go straight through PTBusRequest and are parsed by
 * JsonHelper.getResult. The anonymous TypeToken subclass keeps the generic Result type available
 * at runtime for Gson.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;

import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AvatorInfo;
import com.brimemex.ptbuskits.storage.info.MyNoticeInfo;
import com.brimemex.ptbuskits.storage.info.MyPostInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class PersonServerTest extends StandInServerTestBase {

	@Test
	public void noticesAndMyPostsComeInPages() throws Exception {
		UserInfo user = login("tester", "123456");
		PersonCenterStore store = new PersonCenterStore(context);
		MyNoticeInfo first = store.getNotices(user.getUserId(), "", user.getToken()).getResult();
		assertEquals(5, first.noticelist.size());
		// Notices come as a page of 5 and then 1, ending with an empty last id. The posts' count
		// is "6" even though the first page lists 5.
		MyNoticeInfo last = store.getNotices(user.getUserId(), first.last_id, user.getToken()).getResult();
		assertEquals(1, last.noticelist.size());
		assertEquals("", last.last_id);

		MyPostInfo posts = store.getMyPosts(user.getUserId(), "", user.getToken()).getResult();
		assertEquals(5, posts.getPostsList().size());
		assertEquals("6", posts.count);
		// A token the server never issued is refused with 3038.
		assertEquals(3038, store.getNotices(user.getUserId(), "", "forged").getCode());
	}

	@Test
	public void uploadedAvatarBecomesTheUsersIcon() throws Exception {
		UserInfo user = login("tester", "123456");
		File picture = File.createTempFile("avatar", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[]{9, 8, 7});
		out.close();
		Result<AvatorInfo> changed = JsonHelper.getResult(new PTBusRequest(context).getChangeAvatar(user.getUserId(), user.getToken(), picture.getPath()),
				new TypeToken<Result<AvatorInfo>>() {});
		assertEquals(0, changed.getCode());
		// The icon returned by the avatar change must equal the icon that getKdjnInfo reports for
		// the user afterwards.
		assertEquals(changed.getResult().getIcon(), new ThirdLoginStore(context).getKdjnInfo(user.getUserId(), user.getToken()).getResult().getIcon());
	}

	@Test
	public void feedbackNeedsContent() throws Exception {
		PTBusRequest request = new PTBusRequest(context);
		TypeToken<Result<Object>> type = new TypeToken<Result<Object>>() {};
		assertEquals(0, JsonHelper.getResult(request.feedback("1", "tester", "qq 123", "很好用"), type).getCode());
		// A real message gets 0, while content of a single space is refused with 1002.
		assertEquals(1002, JsonHelper.getResult(request.feedback("1", "tester", "qq 123", " "), type).getCode());
	}
}

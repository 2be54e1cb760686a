/*
 * Checks the card-profile and game-activity web pages by calling their WebViewClient hooks through
 * Robolectric's ShadowWebView instead of loading real pages, then asserting the intents started
 * and the views changed. The card test walks one activity through link routing, recruit, search,
 * load error with retry, and close. Each started(...) reads the intent from the step just before
 * it. The comment tests show that login state must be set before the send click: the logged-out
 * test logs in halfway through and then hits a different refusal.
 */
package com.brimemex.ptbuskits.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.search.SearchGameDetailActivity;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.recruit.RecruitFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class GameWebPagesTest extends StandInServerTestBase {
	/**
	 * URL of the card list page; the error and retry steps expect it to be loaded again.
	 */
	private static final String CARDS = "http://127.0.0.1/page/cards/101";

	/**
	 * Builds a GameActActivity on activity page "1" and does not wait for anything, so tests act
	 * on it right after setup.
	 */
	private GameActActivity openActivityPage() {
		return Robolectric.buildActivity(GameActActivity.class,
				GameActActivity.createIntent(context, "http://127.0.0.1/page/activity/1", "1")).setup().get();
	}

	@Test
	public void cardProfileOpensCardsRecruitAndSearchAndReloads() throws Exception {
		// After the title come game id "101", a null, then true and false, passed as shown.
		CardProfileWebViewActivity activity = Robolectric.buildActivity(CardProfileWebViewActivity.class,
				CardProfileWebViewActivity.createIntent(context, CARDS, "卡牌资料", "101", null, true, false)).setup().get();
		// With these extras the top-right text is the close string, and clicking it at the end
		// finishes the page.
		assertEquals(context.getString(R.string.close), text(activity, R.id.text_top_right));
		WebView web = activity.findViewById(R.id.webview_card_profile);
		ShadowWebView shadow = shadowOf(web);
		// The client takes over a card_info link (returns true) and opens another card profile
		// marked as started from the card list. A card_list link below returns false and is left
		// to the WebView.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/page/card_info/c1"));
		Intent card = started(activity);
		assertEquals(CardProfileWebViewActivity.class.getName(), card.getComponent().getClassName());
		assertTrue(card.getBooleanExtra("start_from_card_list", false));
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/page/card_list/101"));
		// The recruit-scheme URL carries card id, recruit count, picture and name as query
		// parameters and opens the recruit screen; its return value is not checked.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, CardProfileWebViewActivity.RECRUIT_SCHEME + "?cardid=c1&recruit_num=3&cardpic=p&cardname=n");
		assertEquals(RecruitFriendActivity.class.getName(), started(activity).getComponent().getClassName());
		activity.findViewById(R.id.img_top_right).performClick();
		assertEquals(SearchGameDetailActivity.class.getName(), started(activity).getComponent().getClassName());
		// Reporting error -2 for CARDS puts the page in its failed state, so tapping retry must
		// load CARDS again.
		shadow.getWebViewClient().onReceivedError(web, -2, "offline", CARDS);
		activity.findViewById(R.id.common_retry_img).performClick();
		assertEquals(CARDS, shadow.getLastLoadedUrl());
		activity.findViewById(R.id.text_top_right).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityCommentIsPosted() throws Exception {
		// Logs in first; blankOrLoggedOutCommentIsRefused shows that a logged-out send is refused.
		login("tester", "123456");
		final GameActActivity activity = openActivityPage();
		WebView web = activity.findViewById(R.id.webview_common);
		// Routing the special input URL through the client reveals the comment box, the way a tap
		// inside the page would.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GameActActivity.ACTIVITY_INPUT_URL);
		EditText input = activity.findViewById(R.id.edit_act_comment);
		assertEquals(View.VISIBLE, input.getVisibility());
		// Send is disabled while the box is empty and becomes enabled once text is typed.
		assertFalse(activity.findViewById(R.id.tv_act_comment_send).isEnabled());
		input.setText("活动很棒");
		assertTrue(activity.findViewById(R.id.tv_act_comment_send).isEnabled());
		activity.findViewById(R.id.tv_act_comment_send).performClick();
		// A successful post hides the box; after that, the success toast and the cleared text are
		// checked.
		waitFor(() -> input.getVisibility() == View.GONE);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", input.getText().toString());
	}

	@Test
	public void blankOrLoggedOutCommentIsRefused() throws Exception {
		GameActActivity activity = openActivityPage();
		// Logged out, opening the prompt and pressing send gives the login toast instead of a
		// post.
		activity.findViewById(R.id.edit_act_comment_click).performClick();
		activity.findViewById(R.id.tv_act_comment_send).performClick();
		assertEquals("请登录后评论", ShadowToast.getTextOfLatestToast());
		login("tester", "123456");
		((EditText) activity.findViewById(R.id.edit_act_comment)).setText("  ");
		// performClick runs the listener even on a disabled view, so the listener's own blank
		// check is what produces the empty-comment toast.
		assertFalse(activity.findViewById(R.id.tv_act_comment_send).isEnabled());
		activity.findViewById(R.id.tv_act_comment_send).performClick();
		assertEquals("评论内容不能为空.", ShadowToast.getTextOfLatestToast());
	}
}

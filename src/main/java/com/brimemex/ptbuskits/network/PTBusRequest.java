/*
 * Builds and sends every HTTP request of the app on the calling thread. Each named method lists
 * its form fields in pairs and hands them to post, which URL-encodes them as UTF-8 and targets the
 * base_url string resource plus the method string. Upload calls build a multipart body with a file
 * part instead. Both paths end in send, which POSTs, turns any status other than 200 into
 * HttpException and returns the whole answer as UTF-8 text. Nothing is cached or retried; callers
 * parse the answer, usually with JsonHelper.
 */
package com.brimemex.ptbuskits.network;

import android.content.Context;

import com.brimemex.ptbuskits.R;

import org.apache.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Every server call of the app. Each method POSTs its arguments as form fields named after its
 * parameters to base_url + method name and returns the raw JSON answer.
 */
public class PTBusRequest {

	/**
	 * Separates multipart parts; if these bytes appeared inside a field value or the file, the
	 * body would be split there.
	 */
	private static final String BOUNDARY = "----ptbusBoundary7d93b2";

	private Context context;

	/**
	 * The context is read on every request only to build the URL.
	 */
	public PTBusRequest(Context context) {
		this.context = context;
	}

	// ---- login / account

	public String getLoginRequest(String username, String password, String loginType) throws HttpException, IOException {
		// Sends username, password and loginType to base_url plus "getLoginRequest" and returns
		// the answer unparsed.
		return post("getLoginRequest", "username", username, "password", password, "loginType", loginType);
	}

	public String getRegisterRequest(String regType, String phone, String idCode, String name, String password, String extra1, String extra2) throws HttpException, IOException {
		// Seven fields in the order listed; a null argument, such as an unused extra1, is sent as
		// an empty value rather than left out.
		return post("getRegisterRequest", "regType", regType, "phone", phone, "idCode", idCode, "name", name, "password", password, "extra1", extra1, "extra2", extra2);
	}

	public String getIdCodeRequest(String purpose, String phone) throws HttpException, IOException {
		// The path is the literal string passed to post, so renaming this Java method would not
		// change the request.
		return post("getIdCodeRequest", "purpose", purpose, "phone", phone);
	}

	public String getCheckNameRequest(String userName, String requestId) throws HttpException, IOException {
		// requestId travels as an ordinary field beside userName.
		return post("getCheckNameRequest", "userName", userName, "requestId", requestId);
	}

	public String getPassByMailRequest(String mail, String code) throws HttpException, IOException {
		// Sends mail and code; unlike the phone call there is no typed code.
		return post("getPassByMailRequest", "mail", mail, "code", code);
	}

	public String getPassByPhoneRequest(String phone, String code, String typedCode) throws HttpException, IOException {
		// Sends both values, under code and under typedCode.
		return post("getPassByPhoneRequest", "phone", phone, "code", code, "typedCode", typedCode);
	}

	public String getResetPassRequest(String phone, String code, String newPassword) throws HttpException, IOException {
		// newPassword is form-encoded like every other value; nothing else is done to it here.
		return post("getResetPassRequest", "phone", phone, "code", code, "newPassword", newPassword);
	}

	public String getThirdLoginRequest(String platform, String openId) throws HttpException, IOException {
		// Sends only platform and openId, with no token or user id.
		return post("getThirdLoginRequest", "platform", platform, "openId", openId);
	}

	public String getThirdBindRequest(String platform, String openId, String bindType, String username, String password, String avatarUrl, String sex) throws HttpException, IOException {
		// Seven fields; avatarUrl and sex are strings passed through unchanged.
		return post("getThirdBindRequest", "platform", platform, "openId", openId, "bindType", bindType, "username", username, "password", password, "avatarUrl", avatarUrl, "sex", sex);
	}

	public String getMyKdjnRequest(String userId, String token) throws HttpException, IOException {
		// Sends the userId and token pair that most user-centre calls carry.
		return post("getMyKdjnRequest", "userId", userId, "token", token);
	}

	// ---- user centre

	public String getChangeAvatar(String userId, String token, String localImagePath) throws HttpException, IOException {
		// The file name is the text after the last slash, so "/sdcard/a/b.png" gives "b.png"; a
		// path with no slash is used whole, because lastIndexOf returns -1. The full path is also
		// sent as a text field.
		return upload("getChangeAvatar", localImagePath, localImagePath.substring(localImagePath.lastIndexOf('/') + 1),
				"userId", userId, "token", token, "localImagePath", localImagePath);
	}

	public String getSetGender(String userId, String gender, String token) throws HttpException, IOException {
		// The fields go as userId, gender, token; their order in the body does not change their
		// names.
		return post("getSetGender", "userId", userId, "gender", gender, "token", token);
	}

	public String feedback(String userId, String userName, String contact, String content) throws HttpException, IOException {
		// Four plain fields with no token.
		return post("feedback", "userId", userId, "userName", userName, "contact", contact, "content", content);
	}

	public String getNotificationRequest(String userId, String lastId, String token) throws HttpException, IOException {
		// A null lastId is sent as an empty lastId value.
		return post("getNotificationRequest", "userId", userId, "lastId", lastId, "token", token);
	}

	public String getMyPostRequest(String userId, String lastId, String token) throws HttpException, IOException {
		// The same fields as getNotificationRequest, sent to another path.
		return post("getMyPostRequest", "userId", userId, "lastId", lastId, "token", token);
	}

	public String getCollectListRequest(String userId, String lastId, int pageSize) throws HttpException, IOException {
		// pageSize is turned into decimal text, so 20 is sent as "20".
		return post("getCollectListRequest", "userId", userId, "lastId", lastId, "pageSize", String.valueOf(pageSize));
	}

	public String getCollectArticleRequest(String articleId, String userId) throws HttpException, IOException {
		return post("getCollectArticleRequest", "articleId", articleId, "userId", userId);
	}

	public String getPushData(String sinceTime) throws HttpException, IOException {
		// sinceTime is passed through as given; nothing here checks its format.
		return post("getPushData", "sinceTime", sinceTime);
	}

	public String uploadBBSPic(String fileName, String fileSuffix, String token, String filePath) throws HttpException, IOException {
		// Unlike getChangeAvatar, the part's file name is fileName as given. filePath is both the
		// source of the file part and a text field.
		return upload("uploadBBSPic", filePath, fileName,
				"fileName", fileName, "fileSuffix", fileSuffix, "token", token, "filePath", filePath);
	}

	// ---- games / hall / home

	public String getAllGames(String lastId, String userId, String token) throws HttpException, IOException {
		return post("getAllGames", "lastId", lastId, "userId", userId, "token", token);
	}

	public String getSearchGames(String keyword) throws HttpException, IOException {
		return post("getSearchGames", "keyword", keyword);
	}

	public String getHomeActList(String lastId) throws HttpException, IOException {
		return post("getHomeActList", "lastId", lastId);
	}

	public String getHomeSubList(String lastId) throws HttpException, IOException {
		return post("getHomeSubList", "lastId", lastId);
	}

	public String getHomeArticle(String lastId, String page) throws HttpException, IOException {
		// page is already a string, so nothing converts it.
		return post("getHomeArticle", "lastId", lastId, "page", page);
	}

	public String getGameDetailRequest(String gameId, String lastId, String pageSize, String userId, String token) throws HttpException, IOException {
		// pageSize comes in as a string here, unlike the int pageSize of getCollectListRequest.
		return post("getGameDetailRequest", "gameId", gameId, "lastId", lastId, "pageSize", pageSize, "userId", userId, "token", token);
	}

	public String getsubgames(String userId) throws HttpException, IOException {
		return post("getsubgames", "userId", userId);
	}

	public String addSubgames(String userId, String gameIds) throws HttpException, IOException {
		// gameIds carries any number of ids in one string, however the caller joins them;
		// cancelSubgames sends a single gameId.
		return post("addSubgames", "userId", userId, "gameIds", gameIds);
	}

	public String cancelSubgames(String userId, String gameId) throws HttpException, IOException {
		return post("cancelSubgames", "userId", userId, "gameId", gameId);
	}

	public String getRemindGames(String lastId) throws HttpException, IOException {
		return post("getRemindGames", "lastId", lastId);
	}

	public String getStratList(String gameId, String lastId) throws HttpException, IOException {
		return post("getStratList", "gameId", gameId, "lastId", lastId);
	}

	public String getSubStratList(String stratId, String gameId, String lastId) throws HttpException, IOException {
		return post("getSubStratList", "stratId", stratId, "gameId", gameId, "lastId", lastId);
	}

	public String getArticlesList(String gameId, String lastId) throws HttpException, IOException {
		return post("getArticlesList", "gameId", gameId, "lastId", lastId);
	}

	public String getSearchDetail(String gameId, String keyword) throws HttpException, IOException {
		return post("getSearchDetail", "gameId", gameId, "keyword", keyword);
	}

	public String postCommentRequest(String userId, String token, String comment, String activityId) throws HttpException, IOException {
		// comment goes through URLEncoder, so characters such as & and = reach the server intact.
		return post("postCommentRequest", "userId", userId, "token", token, "comment", comment, "activityId", activityId);
	}

	// ---- forum

	public String getHomeFourmData() throws HttpException, IOException {
		// With no fields the body is empty, but the call is still a form-encoded POST.
		return post("getHomeFourmData");
	}

	public String getPostList(String forumId, String keyword) throws HttpException, IOException {
		return post("getPostList", "forumId", forumId, "keyword", keyword);
	}

	public String getCommentList(String tid, String lastId, boolean authorOnly, int authorId, String userId, String token) throws HttpException, IOException {
		// authorOnly becomes "true" or "false", and authorId its decimal text, so 0 is sent as
		// "0".
		return post("getCommentList", "tid", tid, "lastId", lastId, "authorOnly", String.valueOf(authorOnly), "authorId", String.valueOf(authorId), "userId", userId, "token", token);
	}

	public String likeComment(String tid, String pid, String userId, String token) throws HttpException, IOException {
		return post("likeComment", "tid", tid, "pid", pid, "userId", userId, "token", token);
	}

	public String voteRequset(String userId, String tid, String selections, String token) throws HttpException, IOException {
		// selections is one string; joining several choices is the caller's job.
		return post("voteRequset", "userId", userId, "tid", tid, "selections", selections, "token", token);
	}

	public String tradeRequset(String userId, String tid, String operation, String topPrice, String deltaPrice, String mobile, String token) throws HttpException, IOException {
		// The prices and mobile are strings passed through as given.
		return post("tradeRequset", "userId", userId, "tid", tid, "operation", operation, "topPrice", topPrice, "deltaPrice", deltaPrice, "mobile", mobile, "token", token);
	}

	public String sendReplyRequest(String tid, String subject, String message, String repliedPid, String aids, String token) throws HttpException, IOException {
		// Any null value, such as a missing repliedPid, is sent as an empty field.
		return post("sendReplyRequest", "tid", tid, "subject", subject, "message", message, "repliedPid", repliedPid, "aids", aids, "token", token);
	}

	public String sendPostRequest(String fid, String typeId, String subject, String message, String aids, String token) throws HttpException, IOException {
		return post("sendPostRequest", "fid", fid, "typeId", typeId, "subject", subject, "message", message, "aids", aids, "token", token);
	}

	public String getForumAdvertisementData() throws HttpException, IOException {
		// No fields, as with getHomeFourmData.
		return post("getForumAdvertisementData");
	}

	// ---- gifts

	public String getGiftHomeRequest(String userId, String token) throws HttpException, IOException {
		return post("getGiftHomeRequest", "userId", userId, "token", token);
	}

	public String getAllGiftListRequest(String keyword, String categoryId, String lastId) throws HttpException, IOException {
		return post("getAllGiftListRequest", "keyword", keyword, "categoryId", categoryId, "lastId", lastId);
	}

	public String getGameGiftListRequest(String gameId, String lastId, String category, String userId, String token) throws HttpException, IOException {
		return post("getGameGiftListRequest", "gameId", gameId, "lastId", lastId, "category", category, "userId", userId, "token", token);
	}

	public String getGameMoreGiftListRequest(String gameId, String giftId, String lastId) throws HttpException, IOException {
		return post("getGameMoreGiftListRequest", "gameId", gameId, "giftId", giftId, "lastId", lastId);
	}

	public String getMyGiftListRequest(String userId, String token, String lastId) throws HttpException, IOException {
		return post("getMyGiftListRequest", "userId", userId, "token", token, "lastId", lastId);
	}

	public String getMyAwardListRequest(String userId, String token, String lastId) throws HttpException, IOException {
		return post("getMyAwardListRequest", "userId", userId, "token", token, "lastId", lastId);
	}

	public String getGiftDetailRequest(String userId, String token, String giftId) throws HttpException, IOException {
		return post("getGiftDetailRequest", "userId", userId, "token", token, "giftId", giftId);
	}

	public String getReserveGiftRequest(String userId, String userName, String token, String giftId, String reserve) throws HttpException, IOException {
		// reserve is a string sent as given, next to the user fields.
		return post("getReserveGiftRequest", "userId", userId, "userName", userName, "token", token, "giftId", giftId, "reserve", reserve);
	}

	public String getTakeGiftRequest(String userId, String userName, String token, String giftId) throws HttpException, IOException {
		return post("getTakeGiftRequest", "userId", userId, "userName", userName, "token", token, "giftId", giftId);
	}

	public String getLuckGiftRequest(String giftId) throws HttpException, IOException {
		// Sends only giftId, with no user fields.
		return post("getLuckGiftRequest", "giftId", giftId);
	}

	// ---- recruit

	public String getRecruitListRequest(String gameId) throws HttpException, IOException {
		return post("getRecruitListRequest", "gameId", gameId);
	}

	public String getComradeListRequest(String gameId, String cardId, String lastId, int pageSize) throws HttpException, IOException {
		// pageSize is turned into text, as in getCollectListRequest.
		return post("getComradeListRequest", "gameId", gameId, "cardId", cardId, "lastId", lastId, "pageSize", String.valueOf(pageSize));
	}

	public String getComradeHeaderRequest(String gameId) throws HttpException, IOException {
		return post("getComradeHeaderRequest", "gameId", gameId);
	}

	public String getComradeEnrollRequest(String userId, String gameId, String cardId, String roleId, String server, String level, String eggs, String skillCd) throws HttpException, IOException {
		return post("getComradeEnrollRequest", "userId", userId, "gameId", gameId, "cardId", cardId, "roleId", roleId, "server", server, "level", level, "eggs", eggs, "skillCd", skillCd);
	}

	public String getInviteListRequest(String gameId, String lastId) throws HttpException, IOException {
		return post("getInviteListRequest", "gameId", gameId, "lastId", lastId);
	}

	public String getInviteEnrollRequest(String userId, String gameId, String roleId, String serverId, String option) throws HttpException, IOException {
		return post("getInviteEnrollRequest", "userId", userId, "gameId", gameId, "roleId", roleId, "serverId", serverId, "option", option);
	}

	public String getInviteHeaderRequest(String gameId) throws HttpException, IOException {
		return post("getInviteHeaderRequest", "gameId", gameId);
	}

	public String getAccountListRequest(String gameId, String lastId) throws HttpException, IOException {
		return post("getAccountListRequest", "gameId", gameId, "lastId", lastId);
	}

	public String getAccountEnrollRequest(String userId, String gameId, String roleId, String server, String option) throws HttpException, IOException {
		return post("getAccountEnrollRequest", "userId", userId, "gameId", gameId, "roleId", roleId, "server", server, "option", option);
	}

	public String getAccountHeaderRequest(String gameId) throws HttpException, IOException {
		return post("getAccountHeaderRequest", "gameId", gameId);
	}

	// ---- generic

	/** Posts params form-encoded to the given url. */
	public String getMapRequest(String url, Map<String, String> params) throws HttpException, IOException {
		// Unlike post, the url is used as given, with no base_url in front; fields follow the
		// map's iteration order.
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			appendField(body, entry.getKey(), entry.getValue());
		}
		// Encoded the same way as post bodies.
		return send(url, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
	}

	/** fields: name, value, name, value... ; a null value goes as "". */
	private String post(String method, String... fields) throws HttpException, IOException {
		StringBuilder body = new StringBuilder();
		// Fields must come in name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException at fields[i + 1]. Example: post("x", "a", "1", "b", null)
		// sends a=1&b= to base_url plus "x".
		for (int i = 0; i < fields.length; i += 2) {
			appendField(body, fields[i], fields[i + 1]);
		}
		return send(context.getString(R.string.base_url) + method, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
	}

	private static void appendField(StringBuilder body, String name, String value) throws IOException {
		// & goes only between fields, so the body never starts with one.
		if (body.length() > 0) {
			body.append('&');
		}
		// URLEncoder uses form encoding: a space becomes + and & becomes %26, so "a b&c" is sent
		// as a+b%26c.
		body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}

	/** Multipart POST: the text fields, then the file at filePath in part "file". */
	private String upload(String method, String filePath, String fileName, String... fields) throws HttpException, IOException {
		StringBuilder head = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			// Each text part is a boundary line, its disposition header, a blank line and the raw
			// value, which is not encoded; a null value becomes an empty part.
			head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
					.append("\"\r\n\r\n").append(fields[i + 1] == null ? "" : fields[i + 1]).append("\r\n");
		}
		// The file part always comes last and is labelled application/octet-stream whatever the
		// file holds; fileName is inserted as is.
		head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(fileName)
				.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		// The whole body, file included, is built in memory before anything is sent.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(head.toString().getBytes("UTF-8"));
		InputStream in = new FileInputStream(filePath);
		try {
			// The file stream is closed even when a read fails; a missing file throws
			// FileNotFoundException before any connection is opened.
			copy(in, body);
		} finally {
			in.close();
		}
		// The closing delimiter carries the trailing "--" that ends the multipart body.
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return send(context.getString(R.string.base_url) + method, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
	}

	private static String send(String url, String contentType, byte[] body) throws HttpException, IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			// setDoOutput allows a request body; the body is written in full and its stream closed
			// before the status is read.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Waits for the server's answer; network failures come out as IOException here or at
			// getOutputStream.
			int status = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes, becomes HttpException with the
			// status and URL in its message.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpException("HTTP " + status + " from " + url);
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try {
				copy(in, answer);
			} finally {
				in.close();
			}
			// Decoded as UTF-8 whatever charset the response declares.
			return answer.toString("UTF-8");
		} finally {
			// Runs on success and on every exception path alike.
			connection.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read returns -1; neither stream is closed here, which the
		// callers do.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}

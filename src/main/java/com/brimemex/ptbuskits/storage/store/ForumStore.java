/*
 * Wraps forum network calls. Each method builds a PTBusRequest, gets a JSON string from it and
 * turns that into a Result through JsonHelper, using a TypeToken for the expected payload.
 * getHomeForum, getPostList2, getCommentList2, likeComment2, tradeRequest and voteComment check
 * connectivity first and report failure in the Result: code 1 with the network-retry message, or
 * 1003 with the no-result message. uploadBbsPic, sendReply and sendPost skip that check and return
 * null when they catch a failure. Only the Context is kept between calls; a fresh PTBusRequest is
 * made for each call.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;
import android.util.Log;

import com.androidplus.net.NetworkUtil;
import com.androidplus.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.forum.bean.HomeForumResult;
import com.brimemex.ptbuskits.forum.bean.PostDetail;
import com.brimemex.ptbuskits.forum.bean.PostList;
import com.brimemex.ptbuskits.forum.bean.ReplyDetail;
import com.brimemex.ptbuskits.forum.bean.UploadImageBean;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 社区FORUM数据请求部分-即网络请求
 */
public class ForumStore {
    private Context context;

    public ForumStore(Context context) {
        this.context = context;
    }

    public Result<HomeForumResult> getHomeForum(){
        // Raw Result so it can be replaced by whatever JsonHelper returns. The new instance only
        // survives on the failure paths, where code and msg are set by hand.
        Result result = new Result();
        // When offline, no request is sent and code 1 is returned at once.
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        } else {
            try {
                String json = new PTBusRequest(context).getHomeFourmData();
                TypeToken<Result<HomeForumResult>> token = new TypeToken<Result<HomeForumResult>>() {};
                // This replaces the placeholder, so on success code, msg and payload all come from
                // the parsed response.
                result = JsonHelper.getResult(json, token);
            } catch (IOException e) {
                e.printStackTrace();
                result.setCode(1);
                result.setMsg(context.getString(R.string.net_error_retry_tips));
            } catch (HttpException e) {
                e.printStackTrace();
                result.setCode(1003);
                result.setMsg(context.getString(R.string.no_result_retry_tips));
            }
        }
        return result;
    }
    
	public Result<PostList> getPostList2(String forum_id, String topic_id) {
		Result result = new Result();
		if (!NetworkUtil.getInstance(context).isNetworkOK()) {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		} else {
			try {
				PTBusRequest request = new PTBusRequest(context);
				String json;
				json = request.getPostList(forum_id, topic_id);
				final TypeToken<Result<PostList>> token = new TypeToken<Result<PostList>>() {};
				result = JsonHelper.getResult(json, token);
			} catch (HttpException e) {
				e.printStackTrace();
				result.setCode(1);
				result.setMsg(context.getString(R.string.net_error_retry_tips));
			}catch (Exception e) {
				e.printStackTrace();
				result.setCode(1003);
				result.setMsg(context.getString(R.string.no_result_retry_tips));
			}
		}
		return result;
	}

    /**
     * order and last_id are passed unchanged to the request, along with the id and token of the
     * signed-in user.
     */
    public Result<PostDetail> getCommentList2(String forum_id, String topic_id, boolean order, int last_id) {
        Result result = new Result();
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        } else {
            try {
                // The user's id and token come from the saved session. If loadUser gives null,
                // calling info.getUserId() throws, and the generic catch reports it as 1003.
                UserSession session = UserSession.getInstance(context);
                UserInfo info = session.loadUser();
                PTBusRequest request = new PTBusRequest(context);
                String json;
                json = request.getCommentList(forum_id, topic_id, order, last_id, info.getUserId(), info.getToken());

                final TypeToken<Result<PostDetail>> token = new TypeToken<Result<PostDetail>>() {};
                result = JsonHelper.getResult(json, token);
            } catch (HttpException e) {
                e.printStackTrace();
                result.setCode(1);
                result.setMsg(context.getString(R.string.net_error_retry_tips));
            }catch (Exception e) {
                e.printStackTrace();
                result.setCode(1003);
                result.setMsg(context.getString(R.string.no_result_retry_tips));
            }
        }
        return result;
    }

    public Result likeComment2(String token, String forum_id, String topic_id, String reply_id) {
        Result result = new Result();
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        } else {
            try {
                PTBusRequest request = new PTBusRequest(context);
                String json;
                json = request.likeComment(token, forum_id, topic_id, reply_id);
                // The raw response body is logged before parsing.
                LogUtils.d("DevLog","likeComment result:"+json);
                // Parsed as a bare Result with no payload type, so only code and msg reach the
                // caller.
                final TypeToken<Result> token2 = new TypeToken<Result>() {};
                result = JsonHelper.getResult(json, token2);
            } catch (HttpException e) {
                e.printStackTrace();
                result.setCode(1);
                result.setMsg(context.getString(R.string.net_error_retry_tips));
            }catch (Exception e) {
                e.printStackTrace();
                result.setCode(1003);
                result.setMsg(context.getString(R.string.no_result_retry_tips));
            }
        }
        return result;
    }
    
	public Result tradeRequest(String userid, String token,
			String fid, String nickname, String contact, String quality,
			String code) {
		// Same connectivity check and error mapping as likeComment2. All seven strings are passed
		// to tradeRequset in the order received.
		Result result = new Result();
		if (!NetworkUtil.getInstance(context).isNetworkOK()) {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		} else {
			try {
				PTBusRequest request = new PTBusRequest(context);
				String json;
				json = request.tradeRequset(userid, token, fid, nickname, contact,
						quality, code);
				TypeToken<Result> token2 = new TypeToken<Result>() {};
				result = JsonHelper.getResult(json, token2);
			} catch (HttpException e) {
				e.printStackTrace();
				result.setCode(1);
				result.setMsg(context.getString(R.string.net_error_retry_tips));
			}catch (Exception e) {
				e.printStackTrace();
				result.setCode(1003);
				result.setMsg(context.getString(R.string.no_result_retry_tips));
			}
		}
		return result;
	}
	//评论赞踩
	public Result voteComment(String token, String forum_id, String topic_id, String reply_id){
        // Same flow as likeComment2, but it calls voteRequset. The reply carries only code and
        // msg.
        Result result = new Result();
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        } else {
            try {
                PTBusRequest request = new PTBusRequest(context);
                String json;
                json = request.voteRequset(token, forum_id, topic_id, reply_id);
                TypeToken<Result> token2 = new TypeToken<Result>() {};
                result = JsonHelper.getResult(json, token2);
            } catch (HttpException e) {
                e.printStackTrace();
                result.setCode(1);
                result.setMsg(context.getString(R.string.net_error_retry_tips));
            }catch (Exception e) {
                e.printStackTrace();
                result.setCode(1003);
                result.setMsg(context.getString(R.string.no_result_retry_tips));
            }
        }
        return result;
    }

	/**
	 * 上传图片
	 * @param token 用户唯一凭证
	 * @param mutipleFilePaths 图片本地地址
	 */
	public String uploadBbsPic(String token, String mutipleFilePaths) {
		// Raw Result so it can hold the Result of UploadImageBean that JsonHelper returns. No
		// connectivity check is made before the upload.
		Result result = new Result();
		String fileName = ""; // 文件名
		String fileSuffix = ""; // 文件后缀名
		// The path is split at its last slash and its last dot. For "/sdcard/pic/cat.jpg",
		// fileName is "cat.jpg" and fileSuffix is "jpg". With no slash, lastIndexOf gives -1, so
		// fileName is the whole path; with no dot, fileSuffix is the whole path too.
		int position_start = mutipleFilePaths.lastIndexOf("/");
		int position_end = mutipleFilePaths.lastIndexOf(".");
		fileName = mutipleFilePaths.substring(position_start + 1);
		fileSuffix = mutipleFilePaths.substring(position_end + 1);
		// These substrings run before the try, so a null path throws out of the method instead of
		// returning null.
		try {
			PTBusRequest request = new PTBusRequest(context);
			String json;
			json = request.uploadBBSPic(fileName, fileSuffix, token,
					mutipleFilePaths);

			Log.e("uploadImage", "name" + "=" + fileName);
			Log.e("uploadImage", "type" + "=" + fileSuffix);
			Log.e("uploadImage", "token" + "=" + "***");
			Log.e("uploadImage", "filePath" + "=" + mutipleFilePaths);
			Log.e("uploadImage", "json" + "=" + json);
			// The payload type must be UploadImageBean for the cast below to succeed.
			TypeToken<Result<UploadImageBean>> token2 = new TypeToken<Result<UploadImageBean>>() {};
			result = JsonHelper.getResult(json, token2);
			// Returns null when parsing gives no Result or a Result with no payload.
			if (result == null || result.getResult() == null) {
				return null;
			}
			// On success, only the aid field of the payload is handed back, not the whole Result.
			return ((UploadImageBean) result.getResult()).aid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception was caught above.
		return null;
	}

	/**
	 * 楼中楼回复
	 * @param forum_id 版块ID
	 * @param topic_id 帖子ID
	 * @param reply_id 楼层ID
	 * @param message 回复信息内容
	 */
	public Result<ReplyDetail> sendReply(String token, String forum_id, String topic_id, String reply_id, String message, String remote_ip) {
		// Starts null and stays null if the request or parsing throws an HttpException or
		// IOException, so callers must handle a null return. No connectivity check is made first.
		Result<ReplyDetail> result = null;
		try {
			PTBusRequest request = new PTBusRequest(context);
			// reply_id and remote_ip are passed unchanged with the message to the reply request.
			String json = request.sendReplyRequest(token, forum_id, topic_id, reply_id, message, remote_ip);
			Log.e("DevLog", "sendReply result="+json);
			final TypeToken<Result<ReplyDetail>> token2 = new TypeToken<Result<ReplyDetail>>() {};
			result = JsonHelper.getResult(json, token2);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 版块评论回复
	 * @param forum_id 版块ID
	 * @param topic_id 帖子ID
	 * @param reply_id 楼层ID
	 * @param message 回复信息内容
	 */
	public Result<ReplyDetail> sendPost(String token, String forum_id, String topic_id, String reply_id, String message, String remote_ip) {
		// Same flow as sendReply, but it goes through sendPostRequest and does not log the
		// response. It also returns null when an HttpException or IOException is caught.
		Result<ReplyDetail> result = null;
		try {
			PTBusRequest request = new PTBusRequest(context);
			String json = request.sendPostRequest(token, forum_id, topic_id, reply_id, message, remote_ip);
			final TypeToken<Result<ReplyDetail>> token2 = new TypeToken<Result<ReplyDetail>>() {};
			result = JsonHelper.getResult(json, token2);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}

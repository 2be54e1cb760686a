/*
 * Builds the HTML shown in the forum thread web view. loadTemplate reads a bundled page from
 * assets and fills its placeholders, taking the original-post header from buildPostHtml.
 * buildCommentHtml and buildReplyHtml render single replies from the same REPLY_TEMPLATE, and
 * buildImageHtml wraps one image in a centred page. Titles, avatars, authors and group titles pass
 * through encode, message bodies are inserted as given, and timestamps pass through formatDate.
 * The class keeps no state, so its methods can be called in any order.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.forum.bean.PostBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class ForumHtml {

    /**
     * Put in front of a regex, this inline flag makes the whole pattern ignore case, so both
     * [VIDEO] and [video] tags match.
     */
    private static final String CASE_INSENSITIVE_PREFIX = "(?i)";
    private static final String REPLY_TEMPLATE = "<header class='head'><div class='floor'>%s楼</div><span class='avt'><span style='background-image:url(%s)'></span></span><h2><span>%s</span><em>%s</em></a></h2></header>" +
            "<div class='ar_rep'><p>%s</p><div class='bottomBar'><a class='zan' href='http://likePid=%s' id='likePid_%s'>%s</a><a class='q' href='http://replyIndex=%d'></a><span class='fl'>%s</span></div></div>";
    /**
     * Same layout as REPLY_TEMPLATE, but the title comes first, a fixed floor label replaces the
     * number, and there is no reply anchor. It takes nine arguments and none of them is an int.
     */
    private static final String MAIN_POST_TEMPLATE = "<h1 class='mainTit'>%s</h1><div class='head'><div class='floor'>楼主</div><span class='avt'><span style='background-image:url(%s)'></span></span><h2><span>%s</span><em>%s</em></h2></div>" +
            "<div class='ar_main'><p>%s</p><div class='bottomBar'><a class='zan' href='http://likePid=%s' id='likePid_%s'>%s</a><span class='fl'>%s</span></div></div>";

    /**
     * Fills four placeholders in the asset page: the post header, hasNextPage, an empty JS path,
     * and nextId as the thread context.
     */
    public static String loadTemplate(Context context, PostBean post,
                                      CommentBean mainPost, String nextId, String hasMore) {
        InputStream is = null;
        String content = null;
        try {
            is = context.getAssets().open("forum/forumWebView.html");
            // The buffer is sized from available() and filled by one read call, and the bytes are
            // then decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            content = EncodingUtils.getString(buffer, "UTF-8");
            content = content.replace("[WMDiscuzHead]", buildPostHtml(post, mainPost));
            // For example, hasMore "1" gives "true", while null or "" gives "false".
            content = content.replace("[hasNextPage]", Boolean.toString(!TextUtils.isEmpty(hasMore)));
            content = content.replace("[WMDiscuzThreadJSPath]", "");
            content = content.replace("[WMDiscuzThreadContext]", nextId);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            content = content.replaceAll("=http://", URLEncoder.encode("=http://", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("archie", "forumTemplate="+content);
        return content;
    }

    // 坛子详情的头部
    private static String buildPostHtml(PostBean post, CommentBean mainPost) {
        Log.e("htmlgenerhead", mainPost.getDateline() + "");
        String html = String.format(MAIN_POST_TEMPLATE, encode(post.getTitle()),
                encode(mainPost.getAvatar()), encode(mainPost.getAuthor()),
                encode(mainPost.getGrouptitle()), mainPost.getMessage(), mainPost.getPid(), mainPost.getPid(), mainPost.getLikeNum(), formatDate(mainPost.getDateline() * 1000L));

        // 去掉视频标签
        html = html.replaceAll(CASE_INSENSITIVE_PREFIX + "\\[video\\](http[^\\[|\\]]+)\\[/video\\]", "");
        Log.e("htmlgenerhead", html);
        return html;
    }

    // 评论html
    public static String buildCommentHtml(int countNum, CommentBean comment) {
        // The floor number is followed by the template's floor suffix. countNum is used only in
        // the replyIndex link, which is why it is an int.
        Log.e("htmlgenercomment", comment.getDateline() + "");
        String html = String.format(REPLY_TEMPLATE, comment.getNumber(), encode(comment.getAvatar()),
                encode(comment.getAuthor()), encode(comment.getGrouptitle()), comment.getMessage(), comment.getPid(), comment.getPid(), comment.getLikeNum(), countNum,
                formatDate(comment.getDateline() * 1000L));
        return html;
    }

    // 不带楼层后缀的评论html
    public static String buildReplyHtml(CommentBean reply, int count) {
        String html;
        // The floor character appears once in REPLY_TEMPLATE, so removing it drops only the suffix
        // after the number. All other arguments match buildCommentHtml, and count goes into the
        // replyIndex link.
        html = String.format(REPLY_TEMPLATE.replace("楼", ""), reply.getNumber(), encode(reply.getAvatar()),
                encode(reply.getAuthor()), encode(reply.getGrouptitle()), reply.getMessage(), reply.getPid(), reply.getPid(), reply.getLikeNum(), count,
                formatDate(reply.getDateline() * 1000L));
        Log.e("htmlgenerreply", reply.getDateline() + "");
        return html;
    }

    /**
     * Returns a standalone page that centres one image with WebKit box styles. The URL is
     * HTML-escaped before it goes into the single-quoted src.
     */
    public static String buildImageHtml(final String imageUrl) {
        // 100 is only the starting capacity, and the builder grows as the page is appended.
        StringBuilder builder = new StringBuilder(100);
        builder.append("<html>");
        builder.append("<head>");
        builder.append("<style type=\"text/css\">");
        builder.append("html,body{padding:0;margin:0;width:100%;height:100%;display: -webkit-box;-webkit-box-orient: horizontal;-webkit-box-pack: center;-webkit-box-align: center;}");
        builder.append(".center {width: 90%;display: -webkit-box;-webkit-box-orient: horizontal;-webkit-box-pack: center;-webkit-box-align: center;}");
        builder.append("</style>");
        builder.append("</head>");
        builder.append("<body>");
        builder.append("<img class=\"center\" src='" + encode(imageUrl) + "'/>");
        builder.append("</body>");
        builder.append("</html>");
        return builder.toString();
    }

    private static String encode(String text) {
        // Null passes through as null, which String.format prints as "null".
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private static String formatDate(long timeStamp) {
        // Expects milliseconds and formats to the minute, using a new formatter per call in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp));
    }
}

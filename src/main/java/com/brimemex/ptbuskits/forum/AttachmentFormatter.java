/*
 * Rewrites the comment messages of a successful post-detail result so that attachments show up as
 * HTML. formatAttachments walks the comments and passes each one that has attachments to
 * appendAttachmentLinks. That method first replaces each inline [attach]id[/attach] tag with an
 * image or link, removing the matched attachment from the list returned by getAttachments. It then
 * appends every attachment still left in that list to the end of the message. URLs and names are
 * HTML-encoded before they are inserted.
 */
package com.brimemex.ptbuskits.forum;

import android.text.TextUtils;

import com.brimemex.ptbuskits.forum.bean.Attachment;
import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.forum.bean.PostDetail;
import com.brimemex.ptbuskits.network.Result;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将评论内容中的附件替换为HTML
 */
public class AttachmentFormatter {
    private static final String IMG_TAG_FORMAT = "<img src=\"%s\" />";
    private static final String LINK_FORMAT = "<a href=\"%s\">%s</a>";

    public static void formatAttachments(Result<PostDetail> result) {
        // Only result code 0 is processed; any other code leaves every message unchanged.
        if (result.getCode() == 0) {
            PostDetail detail = result.getResult();
            List<CommentBean> commentList = detail.getCommentList();
            for (CommentBean comment : commentList) {
                if (comment.getAttachments() == null || comment.getAttachments().size() == 0) {
                    continue;
                }
                String fmtMessage = appendAttachmentLinks(comment);
                comment.setMessage(fmtMessage);
            }
        }
    }

    /**
     * 替换帖子消息，处理att图片
     *
     * @param commentBean 评论实体对象
     */
    private static String appendAttachmentLinks(CommentBean commentBean) {
        String message = commentBean.getMessage();
        // Matches only tags with a digit run between them, such as "[attach]12[/attach]"; the
        // matcher scans the message as it was before any replacement.
        Matcher matcher = Pattern.compile("\\[attach\\]\\d+\\[/attach\\]").matcher(message);

        Pattern pattern = Pattern.compile("\\d+");
        List<Attachment> attachmentList = commentBean.getAttachments();
        // Skips the tag loop when the marker is absent, so every attachment falls through to the
        // append step below.
        if (message.contains("[attach]")) {
            while (matcher.find()) {
                String tag = matcher.group();
                Matcher m = pattern.matcher(tag);
                if (m.find()) {
                    // The digits are parsed as an int; a digit run too long for an int throws
                    // NumberFormatException.
                    int aid = Integer.parseInt(m.group());
                    int index = indexOfAttachment(attachmentList, aid);
                    if (index != -1) {
                        // isImage values of 1 and -1 both count as an image; any other value gets
                        // a plain link.
                        if (Math.abs(attachmentList.get(index).getIsImage()) == 1) {//图片
                            // String.replace swaps every occurrence of the tag. If
                            // "[attach]12[/attach]" appears twice, both copies are replaced on the
                            // first find. The second find then fails to look up id 12 because it
                            // was already removed.
                            message = message.replace(tag, String.format(IMG_TAG_FORMAT, escapeHtml(attachmentList.get(index).getUrl())));
                        } else {
                            message = message.replace(tag, String.format(LINK_FORMAT, escapeHtml(attachmentList.get(index).getUrl()), escapeHtml(attachmentList.get(index).getName())));
                        }
                        // Removing the placed attachment leaves only unplaced attachments for the
                        // append step, and a repeated tag cannot place the same attachment again.
                        attachmentList.remove(index);
                    }
                }
            }
        }
        // Attachments that the message never referenced are appended after the text, each one
        // starting on a new line.
        if (attachmentList.size() > 0) {//如果有附件没有在内容中显示
            StringBuilder sb = new StringBuilder();
            sb.append(message);
            for (int i = 0; i < attachmentList.size(); i++) {
                Attachment attachment = attachmentList.get(i);
                String url = escapeHtml(attachment.getUrl());
                String name = escapeHtml(attachment.getName());
                if (Math.abs(attachment.getIsImage()) == 1) {//图片
                    sb.append("<br />").append("<a href=\"http://imageurl=").append(url).append("\">[附件:")
                            .append(name).append("]</a><br />")
                            .append("<a href=\"http://imageurl=").append(url).append("\">")
                            .append("<img src=\"").append(url).append("\" />")
                            .append("</a>");
                } else {
                    sb.append("<br />").append("<a href=\"").append(url).append("\">[附件:")
                            .append(name).append("]</a><br />");
                }
            }
            message = sb.toString();
        }
        return message;
    }

    /**
     * A null value stays null, and String.format then renders it as the text "null".
     */
    private static String escapeHtml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Linear search that returns the index of the first attachment with a matching id, or -1 if
     * there is none.
     */
    private static int indexOfAttachment(List<Attachment> attachmentList, int aid) {
        int index = -1;
        for (int i = 0; i < attachmentList.size(); i++) {
            Attachment attachment = attachmentList.get(i);
            if (attachment.getId() == aid) {
                index = i;
                break;
            }
        }
        return index;
    }
}

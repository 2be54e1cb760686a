/*
 * Screen for writing a reply to a forum post or comment, with emoticon codes and attached photos.
 * createIntent packs the post, the target comment and an owner flag. onCreate restores camera
 * state, reads those extras, loads the emoticon grid and wires the listener classes. Those
 * listeners call back into the package-visible fields and methods here. On submit,
 * PublishReplyTask uploads the photos, sends the reply, and returns the new comment to the caller
 * under COMMENT_LIST with result code 12. The replying flag is true while that task runs.
 */
package com.brimemex.ptbuskits.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.BitmapUtil;
import com.brimemex.ptbuskits.common.ReadLocalResource;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.forum.bean.Emotion;
import com.brimemex.ptbuskits.forum.bean.PostBean;
import com.brimemex.ptbuskits.forum.bean.ReplyDetail;
import com.brimemex.ptbuskits.forum.bean.ReplyLimit;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBUSModalityAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.CanInnerScrollScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@BindId(value = R.layout.activity_reply_post)
public class ReplyPostActivity extends BaseActivity {
    /**
     * Intent extra key under which the newly posted CommentBean is handed back to the caller.
     */
    public static final String COMMENT_LIST = "commentList";
    private static final String REPLY_INDEX_KEY = "replyIndex";
    private static final String REPLY_LIMIT_KEY = "replyLimit";
    private static final String POST_KEY = "post";
    private static final String COMMENT_KEY = "comment";
    private static final String REPLY_OWNER_KEY = "reply_owner";
    private static final int MAX_PHOTO_COUNT = 7;
    @BindId(value = R.id.reply_post_scrollview)
    private CanInnerScrollScrollView scrollView;
    @BindId(value = R.id.reply_post_message)
    EditText messageEdit;
    @BindId(value = R.id.reply_post_emotion)
    private ImageButton emotionButton;
    @BindId(value = R.id.reply_post_gridview)
    private GridView photoGridView;
    @BindId(value = R.id.reply_post_emotion_gridview)
    GridView emotionGridView;
    @BindId(value = R.id.publish_image_scroll)
    HorizontalScrollView imageScrollView;
    @BindId(value = R.id.img_top_back)
    private ImageView backButton;
    @BindId(value = R.id.text_top_title)
    private TextView titleText;
    @BindId(value = R.id.text_top_right)
    private TextView rightText;
    /**
     * Set in onPreExecute and cleared when the result arrives, marking a reply in progress.
     */
    boolean replying = false;
    Context context;
    List<Emotion> emotions;
    PhotoSelect photoSelect;
    PhotoGridAdapter photoAdapter;
    private ForumStore forumStore;
    private PostBean post;
    private CommentBean comment;
    private int replyIndex;
    private Handler handler;
    /**
     * Stays null until validateContent first runs and creates a default ReplyLimit.
     */
    private ReplyLimit replyLimit;
    // for big photo show
    Dialog bigPhotoDialog;
    private TextView deleteImageText;
    private ImageView bigImageView;
    InputMethodManager inputMethodManager;
    private boolean replyingOwner = false;
    /**
     * Starts as the session user's icon and is overwritten by parseReplyAvatar when the reply's
     * avatar HTML holds a suitable img src.
     */
    private String replyAvatarUrl = null; // avatar url of the posted reply

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectActivity(this, this);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        forumStore = new ForumStore(this);
        handler = new Handler();
        photoSelect = new PhotoSelect(this);
        // Camera state is restored only when a camera photo path was saved; the photo list is
        // restored together with it.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("photoPath")) {
            photoSelect.setPhotoFile(savedInstanceState
                    .getString("photoPath"));
            photoSelect.setPhotoPaths(savedInstanceState
                    .getStringArrayList("photoList"));
        }
        // The adapter is built over photoSelect's path list, so adding photos only needs
        // notifyDataSetChanged.
        photoAdapter = new PhotoGridAdapter(this, photoGridView,
                photoSelect.getPhotoPaths());
        photoGridView.setAdapter(photoAdapter);
        // readIntent must run before any submission, because the task reads post and comment.
        // setupHeader loads the emotions list, which buildEmotionText and isEmotionCode iterate.
        readIntent(this);
        setupHeader();
        bindListeners();
        messageEdit.setFocusable(true);
        messageEdit.setFocusableInTouchMode(true);
        messageEdit.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected-photo list is saved only when a camera photo path exists. Otherwise no
        // photo state survives recreation.
        if (!StringUtil.isNullOrEmpty(photoSelect.getPhotoPath())) { // 保存拍照的图片
            outState.putString("photoPath",
                    photoSelect.getPhotoPath());
            outState.putStringArrayList("photoList",
                    photoSelect.getPhotoPaths());
        }
    }

    private void readIntent(Context context) {
        this.context = context;
        Intent intent = getIntent();
        post = (PostBean) intent.getSerializableExtra(POST_KEY);
        comment = (CommentBean) intent.getSerializableExtra(COMMENT_KEY);
        replyingOwner = intent.getBooleanExtra(REPLY_OWNER_KEY, false);
        // comment.getPid() is dereferenced here, so the comment extra must be non-null even when
        // replying to the post owner.
        Log.d("ReplyDebug", "isReplyingOwner=" + replyingOwner + " repId="
                + comment.getPid());
    }

    private void setupHeader() {
        titleText.setText(R.string.post_reply);
        rightText.setText("回复");
        rightText.setVisibility(View.VISIBLE);
        setupEmotionGrid();
    }

    private void setupEmotionGrid() {
        emotions = loadEmotions();
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (Emotion emotion : emotions) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Maps each emotion's image name to a drawable id in this package; getIdentifier
            // returns 0 for a name it cannot find.
            map.put("itemImage", getResources().getIdentifier(
                    emotion.getImageName(), "drawable", getPackageName()));
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(
                this,
                lstImageItem,// 数据来源
                R.layout.publish_post_grid_item,

                // 动态数组与ImageItem对应的子项
                new String[]{"itemImage"},

                new int[]{R.id.emotion_image});
        emotionGridView.setAdapter(saImageItems);
    }

    private void bindListeners() {
        scrollView.setInnerScrollView(messageEdit);
        backButton.setOnClickListener(new ReplyBackClickListener(this));
        rightText.setOnClickListener(new ReplySubmitClickListener(this));
        emotionButton.setOnClickListener(new ReplyEmojiToggleListener(this));
        photoGridView.setOnItemClickListener(new ReplyPhotoItemClickListener(this));
        emotionGridView.setOnItemClickListener(new ReplyEmojiItemClickListener(this));
        messageEdit.setOnClickListener(new ReplyHidePopupClickListener(this));
        messageEdit.setOnTouchListener(new ReplyTouchHideListener(this));
        messageEdit.addTextChangedListener(new ReplyContentWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // Back first hides the emoticon grid, then asks for confirmation if there is unsent text
        // or photos, and only then leaves.
        if (emotionGridView.getVisibility() == View.VISIBLE) {
            emotionGridView.setVisibility(View.GONE);
        } else if (hasUnsentContent()) {
            showConfirmDialog("提示", "当前有尚未发布的内容，确定离开编辑界面？");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True if the text box is non-empty or at least one photo is selected.
     */
    final boolean hasUnsentContent() {
        return !TextUtils.isEmpty(messageEdit.getText().toString())
                || photoSelect.getPhotoPaths().size() > 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker or camera results are applied. The 100 ms delay lets the grid lay
        // out the new photo before the scroll.
        if (resultCode == RESULT_OK) {
            photoSelect.handleResult(requestCode, resultCode, data);
            photoAdapter.notifyDataSetChanged();
            handler.postDelayed(new ReplyScrollToBottomRunnable(this), 100);
        }
    }

    /**
     * Runs the reply submission off the UI thread through the project's modal async task.
     * Cancelling is routed to ReplyCancelListener.
     */
    class PublishReplyTask extends PTBUSModalityAsyncTask<Void, Void, Result<ReplyDetail>> {

        public PublishReplyTask(Activity activity, boolean cancelable) {
            super(activity, new ReplyCancelListener(ReplyPostActivity.this), true, true,
                    cancelable);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            replying = true;
        }

        @Override
        protected Result<ReplyDetail> doInBackground(Void... params) {
            return submitReply(params);
        }

        /**
         * Uploads each selected photo in turn. A failed or empty upload is skipped, so the reply
         * can be sent with fewer attachments than were chosen. Returned ids are joined with
         * commas, for example "5,9", or left empty when nothing uploaded.
         */
        protected Result<ReplyDetail> submitReply(Void... params) {
            String gameToken = UserSession.getInstance(context).loadUser().getToken();
            List<String> aids = new ArrayList<String>();
            ArrayList<String> photoPaths = photoSelect.getPhotoPaths();
            if (photoPaths != null && photoPaths.size() > 0) {
                for (int i = 0; i < photoPaths.size(); i++) {
                    try {
                        String path = photoPaths.get(i);
                        String aid = forumStore.uploadBbsPic(gameToken,
                                path);
                        if (!StringUtil.isNullOrEmpty(aid)) { // 上传成功
                            aids.add(aid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            String aidsStr = "";
            if (aids != null && aids.size() > 0) {
                for (int i = 0; i < aids.size(); i++) {
                    sb.append(aids.get(i));
                    if (i != aids.size() - 1) {
                        sb.append(",");
                    }
                }
                if (sb.length() > 0) {
                    aidsStr = sb.toString();
                }
            }

            String strRepId = "";
            // When replying to the post owner, the reply id is sent empty; otherwise the target
            // comment's pid is sent.
            if (false == replyingOwner) {
                strRepId = comment.getPid();
            }
            return forumStore.sendReply(post.getId(), post.getTitle(),
                    messageEdit.getText().toString(), strRepId, aidsStr, gameToken);
        }

        @Override
        protected void onPostExecute(Result<ReplyDetail> result) {
            onReplyResult(result);
        }

        /**
         * replying is cleared before the base class handles the result. A null result means the
         * request failed and shows the network error tip.
         */
        protected void onReplyResult(Result<ReplyDetail> result) {
            replying = false;
            super.onPostExecute(result);
            if (result == null) {
                ToastManager.getInstance(ReplyPostActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
            } else {
                if (result.getCode() == 0) {
                    ToastManager.getInstance(ReplyPostActivity.this).makeToast(result.getMsg(), false);
                    Intent intent = new Intent();
                    ReplyDetail replyDetail = result.getResult();
                    CommentBean commentBean = replyDetail.comment;
                    // The returned comment is adjusted for display: likes start at "0", and a
                    // number of "7" becomes "8楼". A number that is not numeric would throw here.
                    commentBean.setLikeNum("0");
                    int floorNum = Integer.valueOf(
                            commentBean.getNumber()).intValue()
                            + 1;
                    commentBean.setNumber(floorNum + "楼");
                    // The session icon is the fallback avatar; parseReplyAvatar replaces it if the
                    // returned avatar HTML has a usable src.
                    replyAvatarUrl = UserSession.getInstance(context).loadUser().getIcon();
                    String strAvatar = parseReplyAvatar(commentBean);
                    commentBean.setAvatar(strAvatar);
                    intent.putExtra(COMMENT_LIST, commentBean);
                    // Result code 12 with the comment in COMMENT_LIST is what the caller receives;
                    // on a non-zero code only the server message is shown and the screen stays
                    // open.
                    ReplyPostActivity.this.setResult(12, intent);
                    ReplyPostActivity.this.finish();
                } else {
                    ToastManager.getInstance(ReplyPostActivity.this).makeToast(result.getMsg(), false);
                }
            }
        }
    }

    /**
     * 检测回复内容是否合法
     */
    boolean validateContent(String messageText) {
        boolean result = true;
        if (StringUtil.isNullOrEmpty(messageText)) {
            ToastManager.getInstance(this).makeToast("回复内容不能为空", false);
            result = false;
        } else {
            // Without limits from elsewhere, a default ReplyLimit supplies the minimum and maximum
            // sizes.
            if (replyLimit == null) {
                replyLimit = new ReplyLimit();
            }
            try {
                // Length is counted in GBK bytes, so each Chinese character counts 2 and each
                // ASCII character 1. For example, "你好a" is 5 bytes. Failing to encode rejects the
                // text.
                byte[] bs = messageText.getBytes("GBK");
                int twoByteLen = bs.length;
                if (twoByteLen < replyLimit.getMinpostsize()) {
                    result = false;
                    ToastManager.getInstance(this).makeToast(
                            String.format("发帖内容不得少于%d个字符",
                                    replyLimit.getMinpostsize()), false);
                } else if (twoByteLen > replyLimit.getMaxpostsize()) {
                    result = false;
                    ToastManager.getInstance(this).makeToast(
                            String.format("发帖内容不得大于%d个字符",
                                    replyLimit.getMaxpostsize()), false);
                }
            } catch (UnsupportedEncodingException e) {
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Wraps the whole text in one ImageSpan only when the text exactly equals a known emotion
     * code; any other text comes back as a plain span.
     */
    final SpannableString buildEmotionText(String text) {
        SpannableString spannableString = new SpannableString(text);

        String emotionImageName = "";
        for (Emotion emotion : emotions) {
            if (emotion.getCode().equals(text)) {
                emotionImageName = emotion.getImageName();
                break;
            }
        }

        if (!StringUtil.isNullOrEmpty(emotionImageName)) {
            int resId = getResources().getIdentifier(emotionImageName,
                    "drawable", getPackageName());
            ImageSpan imageSpan = new ImageSpan(this, resId);
            spannableString
                    .setSpan(imageSpan, 0, text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private List<Emotion> loadEmotions() {
        String json = new ReadLocalResource(this)
                .readRawResource(R.raw.emotions_gutian);
        Result<List<Emotion>> result = JsonHelper.getResult(json,
                new ReplyEmotionTypeToken(this));
        return result.getResult();
    }

    /**
     * Returns the start index of the emotion code that ends at selEnd, or -1. For "hi:x:" with
     * selEnd 5, the last colon is the final character, so the previous colon at 2 gives ":x:", and
     * 2 is returned if that is a known code. Without a trailing colon, the text from the last
     * colon onward is checked instead. Empty content returns -1, and selEnd must not exceed
     * content length.
     */
    int findEmotionStart(String content, int selEnd) {
        int emotionStart = -1;
        if (!StringUtil.isNullOrEmpty(content)) {
            String text = content.substring(0, selEnd);
            int index = text.lastIndexOf(":");
            if (index != -1) {
                if (index == text.length() - 1) { // :在选择位置的最后一个
                    String left = text.substring(0, text.length() - 1);
                    index = left.lastIndexOf(":");
                    if (index != -1) { // 判断是否表情
                        String emotionCode = text.substring(index,
                                text.length());
                        if (isEmotionCode(emotionCode)) {
                            emotionStart = index;
                        }
                    }
                } else {
                    String emotionCode = text.substring(index, text.length());
                    if (isEmotionCode(emotionCode)) {
                        emotionStart = index;
                    }
                }
            }
        }
        return emotionStart;
    }

    /**
     * Exact string match against every loaded emotion code.
     */
    private boolean isEmotionCode(String emotionCode) {
        for (Emotion emotion : emotions) {
            if (emotion.getCode().equals(emotionCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The positive button leaves the screen through ReplyFinishDialogListener; the negative button
     * only dismisses the dialog.
     */
    protected void showConfirmDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new ReplyFinishDialogListener(this));
        builder.setNegativeButton("取消", new ReplyDismissDialogListener(this));
        builder.create().show();
    }

    // ///////////////特别说明，关于查看大图的内容//////////////////
    void showBigPhoto(int position) {
        // The dialog is built once and reused. The delete listener is rebound on every call so it
        // removes the photo at the current position.
        if (bigPhotoDialog == null) {
            createBigPhotoDialog();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Decodes the photo to the screen width by two thirds of it; a 1080 px wide screen gives
        // 1080 by 720.
        bigImageView.setImageBitmap(BitmapUtil.decodeFileToSize(
                photoSelect.getPhotoPaths().get(position), metrics.widthPixels,
                metrics.widthPixels * 2 / 3));
        deleteImageText
                .setOnClickListener(new ReplyRemovePhotoClickListener(this, position));
        bigPhotoDialog.show();
    }

    private void createBigPhotoDialog() {
        bigPhotoDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater vi = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.dialog_forum_big_photo, null);

        deleteImageText = (TextView) view.findViewById(R.id.delete_image);
        bigImageView = (ImageView) view.findViewById(R.id.big_image);

        bigPhotoDialog.setContentView(view);
        configureDialogWindow();
        view.setOnClickListener(new ReplyDismissPopupListener(this));
    }

    /**
     * Makes the big-photo dialog fill the screen and lets a touch outside or the back key dismiss
     * it.
     */
    private void configureDialogWindow() {
        Window window = bigPhotoDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        bigPhotoDialog.setCanceledOnTouchOutside(true);
        bigPhotoDialog.setCancelable(true);
    }

    /**
     * Builds the Intent this screen expects. The comment must be non-null because readIntent reads
     * its pid, and isReplyingOwner decides whether that pid is sent.
     */
    public static Intent createIntent(Context context, PostBean post,
                                      CommentBean comment, boolean isReplyingOwner) {
        Intent intent = new Intent(context, ReplyPostActivity.class);
        intent.putExtra(POST_KEY, post);
        intent.putExtra(COMMENT_KEY, comment);
        intent.putExtra(REPLY_OWNER_KEY, isReplyingOwner);
        return intent;
    }

    /**
     * Scans the avatar HTML for img src values and keeps the last one whose path does not contain
     * "static/image/". If none qualifies, the previously set replyAvatarUrl is returned unchanged.
     */
    private String parseReplyAvatar(CommentBean comment) {

        String patternStr = "<img[^>]*src=\"([^\"]*)";
        Pattern pattern = Pattern.compile(patternStr,
                Pattern.CASE_INSENSITIVE);
        Log.d("ReplyDebug", "parserHtml img src=" + comment.getAvatar());
        Matcher matcher = pattern.matcher(comment.getAvatar());
        while (matcher.find()) {
            String imgsrc = matcher.group(1).toString();
            if (!imgsrc.contains("static/image/")) {
                Log.d("ReplyDebug", "img src=" + imgsrc);
                replyAvatarUrl = imgsrc;
            }
        }
        Log.d("ReplyDebug", "replyPersonAvator=" + replyAvatarUrl);
        return replyAvatarUrl;
    }

}

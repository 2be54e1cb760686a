/*
 * Lets a user compose a forum post with a subject, a body that can hold emoticon images, and
 * attached photos, then sends it in the background. onCreate binds the views, restores a pending
 * camera path and photo list from saved state, fills the photo and emoticon grids, and attaches
 * listener objects that are each given this activity. Picked photos arrive through
 * onActivityResult, go into the photo selector, and the grid adapter is refreshed. On send, the
 * nested task uploads each photo, joins the returned URLs with commas and posts them with the
 * text, with submitting set while it runs.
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
import com.brimemex.ptbuskits.forum.bean.Emotion;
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
import java.util.Map;

@BindId(value = R.layout.activity_publish_post)
public class PublishPostActivity extends BaseActivity {

    @BindId(value = R.id.reply_post_scrollview)
    private CanInnerScrollScrollView scrollView;
    @BindId(value = R.id.reply_post_subject)
    EditText subjectEdit;
    @BindId(value = R.id.reply_post_message)
    EditText messageEdit;
    @BindId(value = R.id.reply_post_emotion)
    private ImageButton emotionButton;
    @BindId(value = R.id.reply_post_gridview)
    private GridView imageGridView;
    @BindId(value = R.id.reply_post_emotion_gridview)
    GridView emotionGridView;

    @BindId(value = R.id.img_top_back)
    private ImageView backImage;

    @BindId(value = R.id.text_top_title)
    private TextView titleText;

    @BindId(value = R.id.text_top_right)
    private TextView sendText;
    @BindId(value = R.id.text_close)
    private TextView closeText;

    @BindId(value = R.id.publish_image_scroll)
    HorizontalScrollView imageScrollView;

    private static final String COMMENT_EXTRA = "comment";

    public static final String COMMENT_LIST_EXTRA = "commentList";

    /**
     * Key under which createIntent stores the forum id and bindIntentData reads it back.
     */
    private static final String FID_EXTRA = "fid";

    private static final int PHOTO_LIMIT = 7;

    private String forumId;

    /**
     * Holds the camera output path and the list of chosen photo paths; the grid adapter, the
     * big-photo preview and the upload all read the list returned by getPhotoPaths.
     */
    PhotoSelect photoSelect;

    InputMethodManager inputMethodManager;

    Context context;

    PhotoGridAdapter photoAdapter;

    Dialog bigPhotoDialog;

    private ImageView bigImageView;

    private TextView deleteImageText;

    List<Emotion> emotions;

    /**
     * True from the task's onPreExecute until onSubmitResult runs.
     */
    boolean submitting = false;

    private ForumStore forumStore;

    /**
     * Only assigned in checkPostLength, which creates a default ReplyLimit on first use, so the
     * length bounds are that class's defaults.
     */
    private ReplyLimit replyLimit;

    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: every view field used in the rest of onCreate is bound by this call.
        ViewInjector.injectActivity(this, this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        forumStore = new ForumStore(this);
        handler = new Handler();
        photoSelect = new PhotoSelect(this);

        // Both keys are written together by onSaveInstanceState, so finding the camera path means
        // the photo list is there too.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("photoPath")) {
                photoSelect.setPhotoFile(savedInstanceState.getString("photoPath"));
                photoSelect.setPhotoPaths(savedInstanceState.getStringArrayList("photoList"));
            }
        }

        // Built after the restore so the adapter gets the restored path list rather than the
        // initial one.
        photoAdapter = new PhotoGridAdapter(this, imageGridView, photoSelect.getPhotoPaths());
        imageGridView.setAdapter(photoAdapter);

        // Sets the context field that submitPost later passes to UserSession, so it must run
        // before any send.
        bindIntentData(this);
        setupTitleBar();
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving is keyed on the camera path: if photos were chosen but no camera path is set, the
        // photo list is not saved either.
        if (!StringUtil.isNullOrEmpty(photoSelect.getPhotoPath())) {
            outState.putString("photoPath", photoSelect.getPhotoPath());
            outState.putStringArrayList("photoList", photoSelect.getPhotoPaths());
        }
    }

    /**
     * A missing extra leaves forumId null, and that null is passed on to sendPost.
     */
    private void bindIntentData(Context context) {
        this.context = context;
        forumId = getIntent().getStringExtra(FID_EXTRA);
    }

    private void setupTitleBar() {
        titleText.setText(R.string.post);
        sendText.setText(R.string.send);
        sendText.setVisibility(View.VISIBLE);
        closeText.setVisibility(View.GONE);

        initEmotionGrid();
    }

    /**
     * Each map holds only the drawable id looked up by the emotion's image name, and getIdentifier
     * gives 0 when no such drawable exists; rows are added in list order, so grid position i
     * matches emotions.get(i).
     */
    private void initEmotionGrid() {
        emotions = loadEmotions();

        List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        for (Emotion emotion : emotions) {
            map = new HashMap<String, Object>();
            map.put("itemImage", getResources().getIdentifier(emotion.getImageName(), "drawable", getPackageName()));
            data_list.add(map);
        }

        // 获取数据对应的SimpleAdapter
        SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list, R.layout.publish_post_grid_item, new String[]{"itemImage"},
                new int[]{R.id.emotion_image});
        emotionGridView.setAdapter(sim_adapter);
    }

    private void bindListeners() {
        backImage.setOnClickListener(new PublishBackClickListener(this));
        sendText.setOnClickListener(new PublishSubmitClickListener(this));
        emotionButton.setOnClickListener(new PublishEmojiToggleListener(this));
        imageGridView.setOnItemClickListener(new PublishPhotoItemClickListener(this));
        emotionGridView.setOnItemClickListener(new PublishEmojiItemClickListener(this));
        subjectEdit.setOnTouchListener(new PublishTouchHideListener(this));
        messageEdit.setOnTouchListener(new PublishBodyTouchListener(this));
        messageEdit.addTextChangedListener(new PublishContentWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoticon panel; only when it is hidden does it check for a
        // draft, and leaving with one goes through the confirm dialog from showAlert.
        if (emotionGridView.getVisibility() == View.VISIBLE) {
            emotionGridView.setVisibility(View.GONE);
        } else {
            if (hasUnsavedContent()) {
                String message = "当前有尚未发布的内容，确定离开编辑界面？";
                showAlert("提示", message);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Only the body text and attached photos count, so a typed subject alone lets back leave
     * without asking.
     */
    final boolean hasUnsavedContent() {
        boolean result = false;

        if (!TextUtils.isEmpty(messageEdit.getText().toString())) {
            result = true;
        } else if (photoSelect.getPhotoPaths().size() > 0) {
            result = true;
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; on success the selector takes the result, the grid is
        // refreshed, and the scroll runnable is posted 100 ms later instead of run at once.
        if (resultCode == Activity.RESULT_OK) {
            photoSelect.handleResult(requestCode, resultCode, data);
            photoAdapter.notifyDataSetChanged();

            handler.postDelayed(new PublishScrollToBottomRunnable(this), 100);
        }
    }

    /**
     * Returns true only when the length lies within the limit's minimum and maximum inclusive; an
     * empty body and each bound failure show a toast and return false.
     */
    boolean checkPostLength(String message) {

        boolean result = false;

        if (StringUtil.isNullOrEmpty(message)) {
            ToastManager.getInstance(this).makeToast("回复内容不能为空", false);
        } else {

            if (replyLimit == null) {
                replyLimit = new ReplyLimit();
            }

            try {
                // Length is counted in GBK bytes, where each Chinese character is 2 bytes and each
                // ASCII character 1, so a body of 5 Chinese characters plus 2 letters measures 12.
                int len = message.getBytes("GBK").length;
                if (len < replyLimit.getMinpostsize()) {
                    ToastManager.getInstance(this).makeToast(String.format("发帖内容不得少于%d个字符", replyLimit.getMinpostsize()), false);
                } else if (len > replyLimit.getMaxpostsize()) {
                    ToastManager.getInstance(this).makeToast(String.format("发帖内容不得大于%d个字符", replyLimit.getMaxpostsize()), false);
                } else {
                    result = true;
                }
            } catch (UnsupportedEncodingException e) {
                // If GBK is unavailable the body is treated as failing the check, with no toast
                // shown.
                e.printStackTrace();
                result = false;
            }

        }

        return result;
    }

    /**
     * The image span covers the whole text only when the text exactly equals an emotion code; any
     * other text comes back with no span, and the lookup is a linear scan of emotions.
     */
    final SpannableString buildEmotionText(String text) {
        SpannableString ss = new SpannableString(text);

        String imgName = "";
        for (Emotion emotion : emotions) {
            if (emotion.getCode().equals(text)) {
                imgName = emotion.getImageName();
                break;
            }
        }

        if (!StringUtil.isNullOrEmpty(imgName)) {
            ImageSpan span = new ImageSpan(this, getResources().getIdentifier(imgName, "drawable", getPackageName()));
            ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Parses the bundled raw JSON into Emotion beans and returns the list held by the parsed
     * Result as it is.
     */
    private List<Emotion> loadEmotions() {
        List<Emotion> emotions = null;

        String json = new ReadLocalResource(this).readRawResource((R.raw.emotions_gutian));
        Result<List<Emotion>> result = JsonHelper.getResult(json, new PublishEmotionTypeToken(this));

        emotions = result.getResult();
        return emotions;
    }

    /**
     * Returns the index of the ':' that starts an emotion code ending at the cursor, or -1 if
     * there is none or text is empty; cursorPosition must lie within 0 and text.length() or
     * substring throws.
     */
    int findEmotionTagStart(String text, int cursorPosition) {
        int result = -1;

        if (!StringUtil.isNullOrEmpty(text)) {
            String subText = text.substring(0, cursorPosition);
            int index = subText.lastIndexOf(":");
            if (index != -1) {
                // A ':' just before the cursor is taken as the code's closing colon, so the search
                // moves back to the previous ':'; if ':ab:' were a code, "hi:ab:" with cursor 6
                // finds ':' at 5, then ':' at 2, tests ":ab:" and returns 2.
                if (index == subText.length() - 1) {
                    String shortened = subText.substring(0, subText.length() - 1);
                    index = shortened.lastIndexOf(":");
                    if (index != -1) {
                        String imgName = subText.substring(index, subText.length());
                        if (isEmotionCode(imgName)) {
                            result = index;
                        }
                    }
                } else {
                    // Otherwise the tail from the last ':' is tested as a whole code, covering
                    // codes with no closing colon.
                    String imgName = subText.substring(index, subText.length());
                    if (isEmotionCode(imgName)) {
                        result = index;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Exact, case-sensitive match against every loaded code.
     */
    private boolean isEmotionCode(String code) {
        boolean result = false;

        for (Emotion emotion : emotions) {
            if (emotion.getCode().equals(code)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Used by onBackPressed to confirm leaving; the positive and negative buttons are each handed
     * to a listener given this activity.
     */
    protected void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new PublishFinishDialogListener(this));
        builder.setNegativeButton("取消", new PublishDismissDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The dialog is built lazily on the first preview, and the delete listener is replaced on
     * every show so it holds the position being shown now.
     */
    void showBigPhoto(int position) {

        if (bigPhotoDialog == null) {
            initBigPhotoDialog();
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Decodes toward the screen width by two thirds of it, so a 1080 px wide screen asks for
        // 1080 by 720.
        bigImageView.setImageBitmap(BitmapUtil.decodeFileToSize(photoSelect.getPhotoPaths().get(position),
                displayMetrics.widthPixels, displayMetrics.widthPixels * 2 / 3));

        deleteImageText.setOnClickListener(new PublishRemovePhotoClickListener(this, position));

        bigPhotoDialog.show();
    }

    /**
     * Runs once; the image and delete views are cached in fields and reused by later previews.
     */
    private void initBigPhotoDialog() {
        bigPhotoDialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_forum_big_photo, null);
        deleteImageText = (TextView) layout.findViewById(R.id.delete_image);
        bigImageView = (ImageView) layout.findViewById(R.id.big_image);
        bigPhotoDialog.setContentView(layout);
        configureDialogWindow();
        layout.setOnClickListener(new PublishDismissPopupListener(this));
    }

    /**
     * Makes the dialog fill the screen and lets back or an outside touch cancel it.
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
     * The only extra set here is the forum id, which bindIntentData reads back.
     */
    public static Intent createIntent(Context context, String forumId) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra(FID_EXTRA, forumId);
        return intent;
    }

    /**
     * onPreExecute sets submitting, doInBackground uploads and posts off the main thread, and
     * onPostExecute hands the result to onSubmitResult on the UI thread.
     */
    class PublishPostTask extends PTBUSModalityAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return submitPost((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onSubmitResult((Result<ReplyDetail>) obj);
        }

        public PublishPostTask(Activity context,boolean hasImage) {
            // Passes this activity's cancel listener and the hasImage flag on to the modal base
            // task.
            super(context,new PublishCancelListener(PublishPostActivity.this), true, true,hasImage);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            submitting = true;
        }

        /**
         * Each photo upload is tried on its own: a thrown error or an empty URL just drops that
         * photo, so the post can go out with fewer images than chosen, or none.
         */
        protected Result<ReplyDetail> submitPost(Void... params) {

            UserSession userSession = UserSession.getInstance(context);
            String token = userSession.loadUser().getToken();

            List<String> uploadedPhotos = new ArrayList<String>();
            ArrayList<String> photosToUpload = photoSelect.getPhotoPaths();
            if (photosToUpload != null && photosToUpload.size() > 0) {
                for (int i = 0; i < photosToUpload.size(); i++) {
                    try {
                        String photo = photosToUpload.get(i);
                        String image_url = forumStore.uploadBbsPic(token, photo);
                        if (!StringUtil.isNullOrEmpty(image_url)) {
                            uploadedPhotos.add(image_url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Stays empty when no upload succeeded; otherwise URLs are joined with commas, so
            // three photos where the second fails give "url1,url3".
            String image = "";
            StringBuffer stringBuffer = new StringBuffer();
            if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
                for (int j = 0; j < uploadedPhotos.size(); j++) {
                    stringBuffer.append(uploadedPhotos.get(j));
                    if (j != uploadedPhotos.size() - 1) {
                        stringBuffer.append(",");
                    }
                }

                if (stringBuffer.length() > 0) {
                    image = stringBuffer.toString();
                }
            }

            return forumStore.sendPost(forumId, "0", subjectEdit.getText().toString(),
                    messageEdit.getText().toString(), image, token);
        }

        /**
         * Clears submitting before the base onPostExecute runs.
         */
        protected void onSubmitResult(Result<ReplyDetail> result) {

            submitting = false;

            super.onPostExecute(result);

            // A null result is shown as a network error and the draft stays.
            if (result == null) {
                ToastManager.getInstance(PublishPostActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
            } else if (result.getCode() == 0) {
                if (result.getMsg() != null) {
                    ToastManager.getInstance(PublishPostActivity.this).makeToast(result.getMsg(), false);
                }
                finish();
            } else {
                if (result.getMsg() != null) {
                    ToastManager.getInstance(PublishPostActivity.this).makeToast(result.getMsg(), false);
                }
            }
        }
    }
}

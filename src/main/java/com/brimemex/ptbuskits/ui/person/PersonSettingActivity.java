/*
 * Shows the logged-in user's profile and lets them change their avatar and gender. onCreate binds
 * the annotated views, sizes the header, reads the UserInfo passed in the intent and fills in the
 * labels, which also sets the context field that the tasks and pickPhoto use. A gallery image
 * returns through onActivityResult, which turns it into a file path in selectedPhotoPath and
 * starts AvatorUploadTask, while GenderUpdateTask sends a new gender. Both tasks make their
 * request in the background and, when the server answers with code 0, write the change into the
 * UserSession copy of the user and update the matching view.
 */
package com.brimemex.ptbuskits.ui.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.DisplayUtil;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.forum.bean.UploadImageBean;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AvatorInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.BaseFragmentActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.File;
import java.io.FileOutputStream;

/**
 * ViewInjector resolves the layout id here and the view ids on the fields below during onCreate,
 * so every view field is null until then.
 */
@BindId(value = R.layout.activity_user_setting)
public class PersonSettingActivity extends BaseFragmentActivity {

    /**
     * Request code for the gallery pick; onActivityResult acts only on results carrying this code.
     */
    public static final int pickImageRequest = 2;
    public static final int cropImageRequest = 3;

    /**
     * Set to this activity by showUserInfo and used afterwards by the tasks, pickPhoto,
     * uploadAvatorPic and showSexDialog, so it is null until onCreate has run showUserInfo.
     */
    private Context context;

    @BindId(value = R.id.header_layout)
    private RelativeLayout headerLayout;
    @BindId(value = R.id.img_top_back)
    private ImageView backButton;
    @BindId(value = R.id.layout_avator)
    private RelativeLayout avatorLayout;
    @BindId(value = R.id.layout_sex)
    private RelativeLayout sexLayout;
    @BindId(value = R.id.user_avator)
    private ImageView avatorImage;
    @BindId(value = R.id.text_sex)
    private TextView sexText;
    @BindId(value = R.id.user_name)
    private TextView userNameText;
    @BindId(value = R.id.battery_tv)
    private TextView batteryText;
    @BindId(value = R.id.scoin_tv)
    private TextView scoinText;
    @BindId(value = R.id.user_level)
    private TextView levelText;
    @BindId(value = R.id.user_score_progress)
    private ProgressBar scoreProgress;
    @BindId(value = R.id.user_level_text)
    private TextView levelDetailText;
    @BindId(value = R.id.log_out_btn)
    private TextView logoutButton;

    /**
     * Written by onActivityResult on the main thread and read by AvatorUploadTask both in the
     * background request and when showing the local image afterwards.
     */
    private String selectedPhotoPath;
    private String savedPhotoPath;
    private String avatorUrl;

    private UserInfo userInfo;
    /**
     * Holds the dialog most recently built by showSexDialog; each call replaces it with a new one.
     */
    Dialog sexDialog;

    private final String tag = "PersonSettingActivity";

    /**
     * Built from the external storage root when the activity object is created, and always ends
     * with a separator so a file name can be appended directly.
     */
    private String photoDirectory = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + "Camera" + File.separator;

    /**
     * One listener instance is shared by the back, avatar, gender and logout views, which
     * showUserInfo attaches.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);

    /**
     * @param context      上下文
     * @param userInfo     用户信息
     */
    public static Intent newIntent(Context context, UserInfo userInfo) {
        // The extra key must match the one loadUserInfo reads, and UserInfo travels as a
        // Serializable extra.
        Intent intent = new Intent(context, PersonSettingActivity.class);
        intent.putExtra("user_info", userInfo);
        return intent;
    }

    /**
     * 根据地址加载感图片，并缩小图片用于节约空间
     */
    public static Bitmap decodeSampledBitmap(String photoPath) {
        // Decodes in two passes: the first, with inJustDecodeBounds set, reads only the image size
        // so the second pass can pick a sample size before loading pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // Target width; the target height is derived from it to keep the source aspect ratio.
        int photoWidth = 1024;

        // Scales the source height by 1024 / width, so a 3000x4000 portrait photo gives 1024 /
        // 3000 * 4000 = 1365.
        int photoHeight = (int) (((float) photoWidth / (float) outWidth) * outHeight);

        options.inSampleSize = 1;

        // Landscape images are sampled by width and all others by height, using integer division:
        // 4000x3000 gives 4000 / 1024 = 3, and 3000x4000 gives 4000 / 1365 = 2. Images within the
        // target keep a sample size of 1.
        if (outWidth > outHeight) {
            if (outWidth > photoWidth) {
                options.inSampleSize = outWidth / photoWidth;
            }
        } else {
            if (outHeight > photoHeight) {
                options.inSampleSize = outHeight / photoHeight;
            }
        }

        // The flag must be cleared before the second decode or it would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(photoPath, options);
    }

    /**
     * Order matters: views must be injected before resizeHeader and showUserInfo touch them, and
     * loadUserInfo must fill userInfo before showUserInfo reads it.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ViewInjector.injectActivity(this, this);
        resizeHeader();
        loadUserInfo();
        showUserInfo(this);
    }

    private void resizeHeader() {
        // The header's parent must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (headerLayout.getLayoutParams());
        params.width = DisplayUtil.getScreenWidth(this);
        // Keeps a 640:400 ratio at full screen width, so a 1080-pixel-wide screen gives a header
        // 675 pixels high.
        params.height = params.width * 400 / 640;
        headerLayout.setLayoutParams(params);
    }

    private void loadUserInfo() {
        // userInfo stays null when no UserInfo was put under user_info, and showUserInfo
        // dereferences it, so callers must start this activity through newIntent with a user.
        if (this.getIntent() != null) {
            userInfo = (UserInfo) this.getIntent().getSerializableExtra("user_info");
        }
    }

    private void showUserInfo(Context context) {

        // Here context is always this activity, since onCreate passes this.
        this.context = context;

        backButton.setOnClickListener(clickListener);
        avatorLayout.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);

        userNameText.setText(userInfo.getUserName());
        batteryText.setText(userInfo.getBattery());
        // Appending an empty string turns the count into text, so setText does not take the number
        // as a resource id.
        scoinText.setText(userInfo.getsCoinCount() + "");
        levelText.setText("LV" + userInfo.getLevel());

        // The progress percentage is current / need * 100 in float arithmetic: 30 of 120 gives 25.
        // Both strings must be integers for parseInt, and when either is null or empty the bar
        // shows 0.
        String current_score = "0";
        if (!StringUtil.isNullOrEmpty(userInfo.getCurrent_score()) && !StringUtil.isNullOrEmpty(userInfo.getNeed_score())) {
            current_score = userInfo.getCurrent_score();
            scoreProgress.setProgress((int) ((float) Integer.parseInt(current_score) / Integer.parseInt(userInfo.getNeed_score()) * 100));
        } else {
            scoreProgress.setProgress(0);
        }

        // Shows current score in yellow, then a slash and the needed score, for example 30/120;
        // current_score stays 0 when the progress branch above was skipped.
        levelDetailText.setText(Html.fromHtml("<font color=#fed900>" + current_score + "</font>/" + userInfo.getNeed_score()));

        // Only the exact value male shows the male label; any other value, null included, shows
        // the female one.
        sexText.setText(TextUtils.equals(userInfo.getGender(), "male") ? "男" : "女");

        if (userInfo.getIcon() != null) {
            ImageDisplayHelper.displayLoginAvatar(userInfo.getIcon(), avatorImage, this);
        }
    }

    // 挑选图片的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are passed to the superclass only and not handled
        // here.
        if (requestCode == pickImageRequest) {
            // 判断是否是Uri
            Uri uri = null;
            // data is null when the picker returns nothing, for example when the user backs out,
            // and then no upload happens.
            if (data != null) {
                uri = data.getData();
            }

            if (uri != null) {
                String surl = uri.toString();
                // A URI string that matches this file pattern is used directly as a path; any
                // other URI is looked up through the content resolver.
                String isFileStr = StringUtil.findString("file:.*\\.[jpg|png|jpeg|gif]", surl, true);
                if (!TextUtils.isEmpty(isFileStr)) {
                    // 本地图片
                    selectedPhotoPath = uri.getPath();
                } else {
                    // url
                    final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Asks the media store for the DATA column of the picked item; the path stays
                    // null when the query returns no cursor, no first row or no such column.
                    Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
                    selectedPhotoPath = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            selectedPhotoPath = cursor.getString(columnIndex);
                        }
                        // The cursor is closed whether or not a path was found.
                        cursor.close();
                    }
                }

                // The upload starts only when a path was resolved, with a progress dialog
                // requested.
                if (selectedPhotoPath != null) {
                    new AvatorUploadTask(this, true).execute(new Void[0]);
                }
            }
        }
    }

    private void cropAvatar(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("outputFormat", "jpg");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);

        startActivityForResult(intent, cropImageRequest);
    }

    /**
     * 图片上传
     */
    public String uploadAvatorPic(String photoPathDest) {
        // Splits the path at its last slash and last dot: /sdcard/x/a.jpg gives file name a.jpg
        // and suffix jpg. A path with no dot gives the whole path as the suffix.
        Result<UploadImageBean> iresult = new Result<>();
        int pos = photoPathDest.lastIndexOf("/");
        int posDot = photoPathDest.lastIndexOf(".");
        String fileName = photoPathDest.substring(pos + 1);
        String posFix = photoPathDest.substring(posDot + 1);

        try {
            PTBusRequest request = new PTBusRequest(context);

            // The request is sent with the literal string token as its token argument.
            String uploadPicResult = request.uploadBBSPic(fileName, posFix, "token", photoPathDest);

            iresult = JsonHelper.getResult(uploadPicResult, new UploadImageTypeToken(this));
            // Returns the aid of the uploaded image, or null when the parsed result is empty or
            // any exception was thrown along the way.
            if (iresult != null && iresult.getResult() != null) {
                return iresult.getResult().aid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理图片，保存要用的图片
     */
    private void saveScaledPhoto() {
        Log.d("PhotoDebug", "mSeclectPhoto=" + selectedPhotoPath);
        Bitmap scaledBitmap = decodeSampledBitmap(selectedPhotoPath);
        int photoWidth = 1024;
        int photoHeight = (int) (((float) photoWidth / (float) scaledBitmap.getWidth()) * scaledBitmap.getHeight());

        String name = System.currentTimeMillis() + ".png";
        Bitmap mSeclectBitmap = null;
        try {
            ensurePhotoDirectory();
            mSeclectBitmap = Bitmap.createScaledBitmap(scaledBitmap, photoWidth, photoHeight, true);
            savedPhotoPath = photoDirectory + name;
            File targetFile = new File(savedPhotoPath);

            FileOutputStream fOut = null;
            fOut = new FileOutputStream(targetFile);
            mSeclectBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
            fOut.flush();
            fOut.close();
        } catch (final OutOfMemoryError ofm) {
            ofm.printStackTrace();
            System.gc();
            Toast.makeText(PersonSettingActivity.this, getString(R.string.memory_out), Toast.LENGTH_SHORT).show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PersonSettingActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Casts the context field to Activity, so showUserInfo must already have run; the result comes
     * back to onActivityResult under pickImageRequest.
     */
    final void pickPhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, pickImageRequest);
    }

    public void showSexDialog() {
        // The dialog content is inflated with no parent and gets one listener per gender option.
        View sexView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popmenu_sex, null, false);
        sexView.findViewById(R.id.sex_man).setOnClickListener(new MaleOptionClickListener(this));
        sexView.findViewById(R.id.sex_woman).setOnClickListener(new FemaleOptionClickListener(this));

        // Touching outside or pressing back closes the dialog, and its width is fixed at 200dp
        // converted to pixels through the context field.
        sexDialog = new Dialog(this, R.style.MyDialogStyleMiddle);
        sexDialog.setContentView(sexView);
        sexDialog.setCanceledOnTouchOutside(true);
        sexDialog.setCancelable(true);
        WindowManager.LayoutParams lp = sexDialog.getWindow().getAttributes();
        lp.width = DisplayUtil.dip2px(context, 200.0F);
        sexDialog.getWindow().setAttributes(lp);
        sexDialog.show();
    }

    private void ensurePhotoDirectory() {
        // Creates the photo folder and any missing parents; a folder that already exists is left
        // as it is.
        File targetDirectory = new File(photoDirectory);
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }
    }

    /**
     * Uploads the file at selectedPhotoPath as the new avatar and updates the session and avatar
     * view on success.
     */
    class AvatorUploadTask extends PTBUSAsyncTask {

        public AvatorUploadTask(Activity activity, boolean showDialog) {
            // The cancel listener is built on the outer activity, and showDialog is passed through
            // to the base task.
            super(activity, new SettingDialogCancelListener(PersonSettingActivity.this), true, true, showDialog);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because onActivityResult starts the task with an empty Void array.
            return uploadAvator((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onAvatorUploaded((Result) result);
        }

        /**
         * Reads user id and token from the session at run time; if the request throws, jsonResult
         * stays null and is still handed to JsonHelper.
         */
        protected Result<AvatorInfo> uploadAvator(Void... params) {
            String jsonResult = null;

            try {
                PTBusRequest request = new PTBusRequest(context);
                UserSession userSession = UserSession.getInstance(PersonSettingActivity.this);

                jsonResult = request.getChangeAvatar(userSession.loadUser().getUserId(), userSession.loadUser().getToken(), selectedPhotoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Result<AvatorInfo> result = JsonHelper.getResult(jsonResult, new AvatorResultTypeToken(this));
            return result;
        }

        protected void onAvatorUploaded(Result<AvatorInfo> result) {
            // Hands the result to the base onPostExecute before acting on it.
            super.onPostExecute(result);
            if (result != null) {
                // Code 0 means success; any other code shows the server's message. A null result
                // shows nothing.
                if (result.getCode() == 0) {
                    if (result.getResult() != null) {
                        // Only the icon changes in the session copy of the user, which is then
                        // saved back.
                        UserInfo userInfo = UserSession.getInstance(context).loadUser();
                        userInfo.setIcon(result.getResult().getIcon());
                        UserSession.getInstance(context).saveUser(userInfo);
                        // Shows the picked local file first and then loads the server's icon URL
                        // into the same view.
                        ImageDisplayHelper.displayLoginAvatar(PersonSettingActivity.this.selectedPhotoPath, PersonSettingActivity.this.avatorImage, PersonSettingActivity.this);
                        if (result.getResult() != null) {
                            ImageDisplayHelper.displayLoginAvatar(result.getResult().getIcon(), PersonSettingActivity.this.avatorImage, PersonSettingActivity.this);
                        }
                    }
                } else {
                    ToastManager.getInstance(context).makeToast(result.getMsg(), false);
                }
            }
        }
    }

    /**
     * Sends the chosen gender to the server and, on success, saves it in the session and updates
     * the gender label.
     */
    class GenderUpdateTask extends PTBUSAsyncTask {

        /**
         * Starts as an empty string and is replaced by the constructor argument.
         */
        String gender = "";

        public GenderUpdateTask(Activity activity, boolean showDialog, String targetGender) {
            super(activity, new SettingCancelListener(PersonSettingActivity.this), true, true, showDialog);
            gender = targetGender;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return updateGender((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onGenderUpdated((Result) result);
        }

        protected Result<String> updateGender(Void... params) {
            String jsonResult = null;

            try {
                PTBusRequest request = new PTBusRequest(context);
                UserSession userSession = UserSession.getInstance(PersonSettingActivity.this);

                // Like the avatar upload, a failed request leaves jsonResult null and it still
                // goes to JsonHelper.
                jsonResult = request.getSetGender(userSession.loadUser().getUserId(), gender, userSession.loadUser().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Result<String> result = JsonHelper.getResult(jsonResult, new StringResultTypeToken(this));
            return result;
        }

        protected void onGenderUpdated(Result<String> result) {
            // As in the avatar task, the base onPostExecute runs before the result is checked.
            super.onPostExecute(result);
            if (result != null) {
                if (result.getCode() == 0) {
                    // On code 0 the new gender is stored in the session user and the label is set
                    // with the same male/female rule as showUserInfo; other codes show the
                    // server's message.
                    UserInfo userInfo = UserSession.getInstance(context).loadUser();
                    userInfo.setGender(gender);
                    UserSession.getInstance(context).saveUser(userInfo);
                    sexText.setText(TextUtils.equals(gender, "male") ? "男" : "女");
                } else {
                    ToastManager.getInstance(context).makeToast(result.getMsg(), false);
                }
            }
        }
    }

}

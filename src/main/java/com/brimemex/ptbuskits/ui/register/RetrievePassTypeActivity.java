/*
 * Lets the user choose how to recover the password. Each option is switched on only when the
 * launching intent carries its extra key from RetrievePassPreActivity. The chosen listener then
 * forwards those extras to the mail or phone screen.
 */
package com.brimemex.ptbuskits.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.layout_retrieve_pass_type)
public class RetrievePassTypeActivity extends BaseActivity implements Marker {

    private final String TAG = "RetrievePassTypeActivity";

    // ------------------------------------------------------------
    // 自定义UI
    // ------------------------------------------------------------
    @BindId(value = R.id.button_retrieve_type_phone)
    private Button phoneButton;
    @BindId(value = R.id.button_retrieve_type_mail)
    private Button mailButton;

    // ------------------------------------------------------------
    // 标准UI
    // ------------------------------------------------------------
    @BindId(value = R.id.img_top_back)
    private ImageView backImage;
    @BindId(value = R.id.text_top_title)
    private TextView titleText;
    @BindId(value = R.id.text_top_right)
    private TextView rightText;
    @BindId(value = R.id.img_top_right)
    private ImageView rightImage;

    // ------------------------------------------------------------
    // 初始化
    // ------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the top bar fields below are used.
        ViewInjector.injectActivity(this, this);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        titleText.setText(R.string.retrieve_pass);

        backImage.setOnClickListener(new TypeBackListener(this));

        // Extras can be null when the screen is started without any; both checks guard for that.
        Bundle extras = getIntent().getExtras();
        // Only the presence of the key matters here, and RetrievePassPreActivity adds it only for
        // a non-empty mail. Without the key, the button gets no listener and keeps the look and
        // state defined by the layout.
        if (extras != null && extras.containsKey(RetrievePassPreActivity.BAND_MAIL)) {
            mailButton.setEnabled(true);
            mailButton.setTextColor(this.getResources().getColor(R.color.color_white));
            mailButton.setBackgroundResource(R.drawable.login_btn_background);
            mailButton.setOnClickListener(new MailTypeListener(this, extras));
        }
        // Same rule for the phone option with BAND_PHONE. Both options can be enabled at once.
        if (extras != null && extras.containsKey(RetrievePassPreActivity.BAND_PHONE)) {
            phoneButton.setEnabled(true);
            phoneButton.setTextColor(this.getResources().getColor(R.color.color_white));
            phoneButton.setBackgroundResource(R.drawable.login_btn_background);
            phoneButton.setOnClickListener(new PhoneTypeListener(this, extras));
        }
    }

}

/*
 * Final registration step, where the user fills in a name and a password. ViewInjector binds the
 * fields in onCreate. initViews then sets the title bar and gives the finish button a
 * RegisterThirdSubmitListener built with this activity. validateName and validatePassword read the
 * inputs into fields, run the InputValidator checks, and report problems in tipsText instead of as
 * toasts.
 */
package com.brimemex.ptbuskits.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.InputValidator;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

/** 注册页面第三步，完成信息补充 **/
@BindId(value = R.layout.layout_finish_register)
public class RegisterThirdActivity extends BaseActivity implements 
		Marker {

	/**
	 * These hold the last InputValidator codes, where 1 means valid.
	 */
	private int nameResult = 0;
	private int passResult = 1;

	@BindId(value = R.id.text_register_finish_tips)
	private TextView tipsText; // 完成注册第三部的提示文本视图
	@BindId(value = R.id.edit_register_third_name)
	private EditText nameEdit; // 第三部完成注册时,用户输入名字的输入区
	@BindId(value = R.id.edit_register_third_pass)
	private EditText passEdit; // 第三部完成注册时,用户输入密码的输入区
	@BindId(value = R.id.button_register_finish)
	private Button finishButton; // 完成注册的按钮
	@BindId(value = R.id.img_register_third_portrait)
	private ImageView portraitImage; // 第三步时,用户的头像图标
	@BindId(value = R.id.text_register_welcome)
	private TextView welcomeText; // 第三步用户已注册到第三步时的提示

	@BindId(value = R.id.img_top_back)
	private ImageView backImage; // 标题栏的返回效果
	@BindId(value = R.id.text_top_title)
	private TextView titleText; // 标题栏的标题
	@BindId(value = R.id.text_top_right)
	private TextView subtitleText; // 标题栏的副标题
	@BindId(value = R.id.img_top_right)
	private ImageView rightImage; // 标题栏右边的按钮
	private String name; // 用户输入名字
	private String password; // 用户输入密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The @BindId fields must be injected before initViews dereferences them.
		ViewInjector.injectActivity(this, this);
		
		initViews();
	}

	private void initViews() {

		// 标题栏部分设置
		titleText.setText(R.string.register_finish); // 标题
		subtitleText.setText("");

		rightImage.setVisibility(View.GONE); // 右边的按钮部分的设置

		finishButton.setOnClickListener(new RegisterThirdSubmitListener(this));
	}

	final void onRegisterDone() {
	}

	/**
	 * Package-visible, so other classes in this package can call it. It returns true only for code
	 * 1; otherwise it writes the matching tip.
	 */
	final boolean validateName() {// 验证用户名
		name = InputValidator.getText(nameEdit);
		nameResult = InputValidator.checkName(name);

		switch (nameResult) {
		case 1:
			return true;

		case 0:
			setTipsText(R.string.login_name_empty);
			break;
		case 2:
			setTipsText(R.string.login_name_illegal);
			break;

		default:
			break;
		}

		return false;
	}

	final boolean validatePassword() {// 验证密码
		password = InputValidator.getText(passEdit);
		// Unlike RegisterActivity, this switch has no case for code 3, so that code returns false
		// and leaves the tip text unchanged.
		passResult = InputValidator.checkPassword(password);

		switch (passResult) {
		case 1:
			return true;
		case 0:
			setTipsText(R.string.login_pass_empty);
			break;
		case 2:
			setTipsText(R.string.login_pass_seq_num);
			break;
		case 4:
			setTipsText(R.string.login_pass_simple);
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * There are two overloads, one for plain text and one for a string resource id; the validators
	 * use the resource-id one.
	 */
	private void setTipsText(String string) {
		tipsText.setText(string);
	}// 设置提示文字

	private void setTipsText(int resId) {
		tipsText.setText(resId);
	}// 设置提示文字

}

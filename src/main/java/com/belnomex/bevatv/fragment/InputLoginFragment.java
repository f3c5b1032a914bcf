/*
 * Lets a user sign in on a remote-driven screen by typing an account name and password.
 * onViewCreated fills both fields from mSharedPreferences. initWidgets then wires focus
 * highlighting, D-pad and IME navigation from username to password to the button, and the
 * screen-saver timers of the host LoginActivity. login() throttles clicks, saves the raw input,
 * hashes the password, signs the request and posts it. The network callback puts a result code in
 * Message.arg1 and hands it to postHandler, which shows a prompt and closes the activity on
 * success.
 */
package com.belnomex.bevatv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnomex.bevatv.activity.LoginActivity;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.UserInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.EditTextView;
import com.evvator.tv.erge.R;

import java.util.HashMap;
import java.util.Map;

public class InputLoginFragment extends BaseFragment {

	/**
	 * Result codes carried in Message.arg1 from the login callback to postHandler; an arg1 left at
	 * 0 matches none of them.
	 */
	private static final int POST_SUCCESS = 1;
	private static final int POST_FAILED = 2;
	private static final int NET_ERROR = 3;
	private EditTextView mEtPassword;
	private EditTextView mEtUsername;
	private Button mBtnLogin;
	private LinearLayout mLlytUsername;
	private LinearLayout mLlytPassword;
	private LinearLayout mLlytLogin;
	/**
	 * Hold the last submitted values; login() replaces password with its MD5 digest before the
	 * request is built.
	 */
	private String username;
	private String password;
	/**
	 * Epoch seconds of the last accepted login attempt; it starts at 0, so the first click always
	 * passes the throttle.
	 */
	private int clickTime;
	/**
	 * Reused across attempts and sent with the analytics event; each outcome overwrites the single
	 * "commit_result" key.
	 */
	HashMap<String,String> commitResult = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_input_login, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mEtPassword = (EditTextView) view.findViewById(R.id.et_login_password);
		mEtUsername = (EditTextView) view.findViewById(R.id.et_login_username);
		mBtnLogin = (Button) view.findViewById(R.id.btn_login_login);
		mLlytUsername = (LinearLayout) view.findViewById(R.id.llyt_et_username);
		mLlytPassword = (LinearLayout) view.findViewById(R.id.llyt_et_password);
		mLlytLogin = (LinearLayout) view.findViewById(R.id.llyt_btn_login);
		// These keys are written by login(), so the fields show what was last submitted; empty
		// defaults leave the fields untouched.
		String user_name = mSharedPreferences.getString("username", "");
		String user_paw = mSharedPreferences.getString("password", "");
		if (!TextUtils.isEmpty(user_name)) {
			mEtUsername.setText(user_name);
		}
		if (!TextUtils.isEmpty(user_paw)) {
			mEtPassword.setText(user_paw);
		}
		initWidgets();
	}

	/**
	 * getActivity() is cast to LoginActivity in several listeners, so a different host activity
	 * would throw ClassCastException when they fire.
	 */
	private void initWidgets() {
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

		mEtUsername.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the field opens the soft keyboard and stops the activity's screen-saver
				// timer task; the back listener below starts timing again.
				InputMethodManager inputManager = (InputMethodManager) mEtUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEtUsername, 0);
				LoginActivity loginActivity = (LoginActivity) getActivity();
				loginActivity.stopScreenSaverTimerTask();
			}
		});
		mEtUsername.setOnEditTextBackListener(new EditTextView.OnEditTextBackListener() {
			@Override
			public void onBackClick() {
				// Leaving the keyboard with back stops the screen-saver task and then calls
				// startTimerTask, so the activity's timer is running again.
				LoginActivity loginActivity = (LoginActivity) getActivity();
				loginActivity.stopScreenSaverTimerTask();
				loginActivity.startTimerTask();
			}
		});
		mEtPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) mEtPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEtPassword, 0);
				LoginActivity loginActivity = (LoginActivity) getActivity();
				loginActivity.stopScreenSaverTimerTask();
			}
		});
		mEtPassword.setOnEditTextBackListener(new EditTextView.OnEditTextBackListener() {
			@Override
			public void onBackClick() {
				LoginActivity loginActivity = (LoginActivity) getActivity();
				loginActivity.stopScreenSaverTimerTask();
				loginActivity.startTimerTask();
			}
		});
		mEtUsername.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
				// Consuming DPAD_UP on key-down keeps focus from moving upward out of the username
				// field; every other key falls through to default handling.
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
					return true;
				}
				return false;
			}
		});
		mEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focus highlight is drawn on the surrounding LinearLayout, not on the
				// EditTextView itself; resource 0 clears it.
				if(hasFocus) {
					Logger.i(TAG, "mEtUsername.hasFocus()!!");
					mLlytUsername.setBackgroundResource(R.mipmap.ic_input_s);
				}else{
					Logger.i(TAG, "mEtUsername.hasNoFocus()!!");
					mLlytUsername.setBackgroundResource(0);
				}
			}
		});
		mEtUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isRequestFocusOrder = false;
				Logger.i(TAG, "actionId" + actionId);
				// Only an action id equal to InputMethodManager.RESULT_UNCHANGED_SHOWN moves focus
				// to the password field; returning true marks the action as handled.
				if (actionId == InputMethodManager.RESULT_UNCHANGED_SHOWN){
					mEtPassword.requestFocus();
					isRequestFocusOrder = true;
				}
				return isRequestFocusOrder;
			}
		});
		mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isRequestFocusOrder = false;
				// The same action id on the password field hides the keyboard, if the IME is
				// active, and moves focus to the login button.
				if (actionId == InputMethodManager.RESULT_UNCHANGED_SHOWN){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					mBtnLogin.requestFocus();
					isRequestFocusOrder = true;
				}
				return isRequestFocusOrder;
			}
		});
		mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Logger.i(TAG, "mEtPassword.hasFocus()!!");
					mLlytPassword.setBackgroundResource(R.mipmap.ic_input_s);
				}else{
					Logger.i(TAG, "mEtPassword.hasNoFocus()!!");
					mLlytPassword.setBackgroundResource(0);
				}
			}
		});
		mBtnLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mLlytLogin.setBackgroundResource(R.mipmap.ic_input_s);
				}else{
					mLlytLogin.setBackgroundResource(0);
				}
			}
		});
		AnalyticManager.onEvent(getActivity(), "TV3_input_login_page");
	}

	@Override
	public void getDataFromServer() {
	}

	private void login() {
		// Throttle in whole seconds. With clickTime 100, a click at 102 gives 2 < 3 and returns,
		// while a click at 103 proceeds. clickTime updates before validation, so an empty-field
		// attempt also opens a new 3-second window.
		int currentTime = (int) (System.currentTimeMillis() / 1000);
		if (currentTime - clickTime < 3) {
			return;
		}
		clickTime = currentTime;
		username = mEtUsername.getText().toString().trim();
		password = mEtPassword.getText().toString().trim();
		// Values are trimmed first, so input of only whitespace counts as empty.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			PromptManager.showBottomMessage(getActivity(), "账号或密码不能为空");
			return;
		}
		// The typed values are stored before hashing; onViewCreated reads exactly these back.
		mSharedPreferences.edit().putString("username", username).apply();
		mSharedPreferences.edit().putString("password", password).apply();
		Map<String, String> map = new HashMap<>();
		// From here on, password holds the digest, not the typed text.
		password = MD5Utils.getStringMD5(password);
		map.put("bvu", username);
		map.put("bvs", password);
		map.put("platform", "4");
		map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		// sign is computed over bvu, bvs, platform and a seconds timestamp, then added itself, so
		// it never covers its own value.
		String sign = PayConfig.genSign(map);
		map.put("sign", sign);
		BeanParser<UserInfoBean> parser = new BeanParser<>(UserInfoBean.class);
		HttpAsyncUtils.post(Constant.CONFIGBEAN.getLogin(), map, true, new HttpCallback(parser) {

			@Override
			public void onStart() {

			}

			@Override
			public void onEnd(Object bean) {
				// A null bean gives NET_ERROR. errorCode 0 with data gives POST_SUCCESS and stores
				// the user info in Constant.userInfoDataBean. Any nonzero errorCode gives
				// POST_FAILED. errorCode 0 with null data leaves arg1 at 0, so postHandler shows
				// nothing and commitResult keeps its previous value.
				Message msg = Message.obtain();
				if (bean != null) {
					UserInfoBean userInfoBean = (UserInfoBean) bean;
					if (userInfoBean.getErrorCode() == 0) {
						if (userInfoBean.getData() != null) {
							msg.arg1 = POST_SUCCESS;
							Constant.userInfoDataBean = userInfoBean.getData().getUserinfo();
							commitResult.put("commit_result","commit_success");
						} 
					}else {
						msg.arg1 = POST_FAILED;
						commitResult.put("commit_result","commit_user_or_password_not_correct");
						NetUtil.analyticNetFail("lt_login");
					}
				} else {
					msg.arg1 = NET_ERROR;
					commitResult.put("commit_result","commit_net_error");
					NetUtil.analyticNetError("lt_login");
				}
				postHandler.sendMessage(msg);
				AnalyticManager.onEvent(getActivity(), "TV3_input_login_page", commitResult);
			}
		});
	}

	/**
	 * Bound to the Looper of the thread that constructs the fragment. It switches on arg1, not on
	 * what.
	 */
	private Handler postHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A detached fragment has no activity, so late replies are dropped here.
			if (getActivity() == null) {
				return;
			}
			switch (msg.arg1) {
			case POST_SUCCESS:
				PromptManager.showBottomMessage(getActivity(), "登录成功");
				// Success closes the whole host activity, not just this fragment.
				getActivity().finish();
				break;
			case POST_FAILED:
				PromptManager.showBottomMessage(getActivity(), "用户名或密码错误!");
				break;
			case NET_ERROR:
				PromptManager.showBottomMessage(getActivity(), "请检查您的网络!");
				break;
			}

		};
	};

	/**
	 * Lets the host move focus to the username field; the null check covers calls made before
	 * onViewCreated has run.
	 */
	public void requestFocus(){
		if (mEtUsername != null){
			mEtUsername.requestFocus();
		}
	}

}

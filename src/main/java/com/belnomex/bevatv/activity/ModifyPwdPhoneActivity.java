/*
 * Drives one screen that binds a phone number, changes the bound number or changes the password.
 * The int modifyType (1, 2 or 3) is read from the launching intent and picks the labels, the input
 * checks, the verify-code scene, the request URL and the result messages. The verify-code button
 * validates the number and posts a signed request; on success it disables itself and starts a
 * Timer whose task posts the remaining seconds once a second to timerHandler, which updates the
 * button on the main thread and re-enables it at zero. The confirm button validates every field
 * and posts a signed form to the reset-password or bind URL taken from Constant.CONFIGBEAN. Login
 * state is shared through Constant, whose cached mobile is updated after a successful bind.
 */
package com.belnomex.bevatv.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.SendVerifyCodeBean;
import com.belnomex.bevatv.bean.SendVerifyCodeInfoBean;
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
import com.belnomex.bevatv.view.CustomButton;
import com.evvator.tv.erge.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号码绑定,修改手机号码,修改密码
 */
public class ModifyPwdPhoneActivity extends BaseScreenFragmentActivity {

    /**
     * modifyType:  1 绑定手机号码  2 修改手机号码  3 修改密码
     */
    private int modifyType;
    private TextView mTvModifyType;
    private TextView mTvmodifyNote;
    private TextView mTvPhoneNumber;
    private TextView mTvModifyPasswordNote;
    private EditText mEtPhoneNumber;
    private EditText mEtVerifyCode;
    private EditText mEtPassword;
    /**
     * Holds a CustomButton; its enabled state doubles as the countdown flag, since the verify-code
     * field's key listener only moves focus here while it is enabled.
     */
    private Button mBtnVerifyCode;
    private Button mBtnConfirm;
    /**
     * Underline for the title view, made visible only while the title has focus.
     */
    private ImageView mFocusLine;

    /**
     * 计时器
     */
    private TimerTask task;
    /**
     * Created together with task in startTask and cancelled in stopTask; both are nulled in
     * onDestroy.
     */
    private Timer timer;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_modify_password_phone);
        // Registers the activity with the application's queue; onDestroy removes it again, so the
        // two calls must stay paired.
        BaseApplication.addToActivityQueque(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, and 0 matches no branch anywhere:
            // initView leaves the layout texts, the confirm button sends nothing and getCodeScene
            // returns an empty scene.
            modifyType = extras.getInt("modifyType");
        }
        String skinPath = SetSkinUtils.getSkinPath(ModifyPwdPhoneActivity.this);
        // The default skin uses the bundled mipmap; any other skin path has SetSkinUtils load the
        // image named "ic_category_bg" from that skin.
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_modify_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);

        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_modify_bg_view), skinPath, "ic_category_bg");
        }
    }

    @Override
    public void findViewById() {
        mTvModifyType = (TextView) findViewById(R.id.tv_modify_type);
        mTvmodifyNote = (TextView) findViewById(R.id.tv_modify_note);
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_current_phone);
        mTvModifyPasswordNote = (TextView) findViewById(R.id.tv_modify_password_note);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mBtnVerifyCode = (CustomButton) findViewById(R.id.btn_verify_code);
        mEtPassword = (EditText) findViewById(R.id.et_modify_password);
        mBtnConfirm = (Button) findViewById(R.id.btn_modify_confirm);
        mFocusLine = (ImageView) findViewById(R.id.iv_modify_line_view);
        // initView needs the views bound above and reads modifyType, so setContentLayout must have
        // run before this method, or modifyType is still 0 and no text is set.
        initView();
    }

    /**
     * @function 根据 modifyType的值来显示对应的文字
     */

    private void initView() {
        // Type 2 changes the bound number, so it shows the current number with its middle digits
        // masked; if no user info is cached, the TextView keeps its layout text.
        if (modifyType == 2) {
            mTvModifyType.setText(getString(R.string.modify_bind_phone));
            mTvmodifyNote.setText(getString(R.string.current_bind_phone));
            mEtPhoneNumber.setHint(getString(R.string.please_input_new_phone));
            mTvPhoneNumber.setVisibility(View.VISIBLE);
            if (Constant.userInfoDataBean != null) {
                mTvPhoneNumber.setText(hideMidlePhone(Constant.userInfoDataBean.getMobile()));
            }
        } else if (modifyType == 3) {
            mTvModifyType.setText(getString(R.string.modify_password));
            mTvmodifyNote.setText(getString(R.string.modify_password_note));
            mEtPhoneNumber.setHint(getString(R.string.input_your_current_phone));
            mTvPhoneNumber.setVisibility(View.GONE);
            mTvModifyPasswordNote.setVisibility(View.VISIBLE);
        } else if (modifyType == 1) {
            mTvModifyType.setText(getString(R.string.bind_phone));
            mTvmodifyNote.setText(getString(R.string.bind_phone_note));
            mEtPhoneNumber.setHint(getString(R.string.please_input_bind_phone));
            mTvPhoneNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void initWidgets() {
        // Initial focus goes to the title; the focus listener is attached after this call, so it
        // does not run for this first focus.
        mTvModifyType.requestFocus();
        mTvModifyType.setTextColor(getResources().getColor(R.color.classify_title_text_color));
        mTvModifyType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
        mTvModifyType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFocusLine.setVisibility(View.VISIBLE);
                } else {
                    mFocusLine.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Right on the title moves focus into the phone field and consumes the event; other keys
        // fall through to default handling.
        mTvModifyType.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    Logger.i(TAG, "mEtPhoneNumber.requestFocus()");
                    mEtPhoneNumber.requestFocus();
                    flag = true;
                }
                return flag;
            }
        });
        mEtPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left jumps back to the title only when the caret is at position 0, so inside the
                // text Left still moves the caret; returning false lets the event continue either
                // way.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    int index = mEtPhoneNumber.getSelectionStart();
                    Logger.i(TAG, "index ==== " + index);
                    if (index == 0) {
                        mTvModifyType.requestFocus();
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    // Right is consumed so focus never leaves the phone field sideways; the caret
                    // cannot move right with the D-pad either.
                    return true;
                }
                return false;
            }
        });
        mEtVerifyCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    // During the countdown the button is disabled, so Right stays in the field
                    // instead of landing on a button that cannot be pressed.
                    if (mBtnVerifyCode.isEnabled()) {
                        mBtnVerifyCode.requestFocus();
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    // Left always returns to the title, wherever the caret is.
                    mTvModifyType.requestFocus();
                }
                return false;
            }
        });
        mEtPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    // Same caret-at-start rule as the phone field: Left leaves the field only from
                    // position 0.
                    int index = mEtPassword.getSelectionStart();
                    if (index == 0) {
                        mTvModifyType.requestFocus();
                    }
                }
                return false;
            }
        });
        // Blocks typed spaces in the password; only this field gets the filter.
        setEditTextInhibitInputSpace(mEtPassword);
        mBtnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVerifyCode does its own validation and may return early without sending, but
                // the analytics event below is logged on every click.
                getVerifyCode();
                // The map gets one "modify_click" entry naming the mode; for any other modifyType
                // it stays empty and is still sent.
                Map<String, String> hashMap = new HashMap<String, String>();
                if (modifyType == 1) {
                    hashMap.put("modify_click", "bind_phone");
                } else if (modifyType == 2) {
                    hashMap.put("modify_click", "modify_phone");
                } else if (modifyType == 3) {
                    hashMap.put("modify_click", "modify_pwd");
                }
                AnalyticManager.onEvent(ModifyPwdPhoneActivity.this, "TV3_send_phone_verify_code_click", hashMap);
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 2 share one request and differ only in checks and messages inside
                // modifyPhoneNum; other values send nothing.
                if (modifyType == 2 || modifyType == 1) {
                    modifyPhoneNum();
                } else if (modifyType == 3) {
                    modifyPassword();
                }
                Map<String, String> hashMap = new HashMap<String, String>();
                if (modifyType == 1) {
                    hashMap.put("modify_click", "bind_phone");
                } else if (modifyType == 2) {
                    hashMap.put("modify_click", "modify_phone");
                } else if (modifyType == 3) {
                    hashMap.put("modify_click", "modify_pwd");
                }
                AnalyticManager.onEvent(ModifyPwdPhoneActivity.this, "TV3_confirm_button_click", hashMap);
            }
        });
    }

    /**
     * @param phoneNum
     * @return
     * @function 隐藏手机号中间四位数字
     */
    private String hideMidlePhone(String phoneNum) {
        String hidePhone = "";
        if (!TextUtils.isEmpty(phoneNum)) {
            // Masks the 4 digits that follow the first 3 when 4 more digits come after them, e.g.
            // "13812345678" becomes "138****5678"; a value with no such 11-digit run comes back
            // unchanged, and null or empty input yields "".
            return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return hidePhone;
    }

    @Override
    public void getDataFromServer() {
    }


    /**
     * Counts down from countSeconds on the Timer's background thread, which cannot touch views, so
     * each tick only posts the value to timerHandler. With countSeconds 3, ticks at 0, 1, 2 and 3
     * seconds send 3, 2, 1, 0, and any later tick keeps sending 0 until the handler cancels the
     * task. A value of 0 or less sends 0 at once.
     */
    private void startTask(int countSeconds) {
        task = new TimerTask() {
            // Each TimerTask gets its own counter copied from the argument; only the timer thread
            // touches it.
            int seconds = countSeconds;

            public void run() {
                Message msg = Message.obtain();
                if (seconds <= 0) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = seconds;
                    seconds--;
                }
                timerHandler.sendMessage(msg);
            }
        };
        timer = new Timer();
        // A delay of 0 sends the first value immediately, then one every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread building the activity, and handleMessage runs there, where views may be updated.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            int seconds = msg.arg1;
            // Shows the remaining seconds followed by the suffix string, e.g. "59" plus that text;
            // at 0 the lines below replace it.
            mBtnVerifyCode.setText(seconds + getString(R.string.next_request_verify_code));
            if (seconds == 0) {
                // Re-enabling the button also lets the verify-code field's Right key reach it
                // again.
                mBtnVerifyCode.setEnabled(true);
                mBtnVerifyCode.setText(getString(R.string.re_get_verify_code));
                mBtnVerifyCode.setTextColor(Color.WHITE);
                // Cancels the timer on the first 0; a 0 already queued may still arrive, and it
                // only repeats the same reset.
                stopTask();
            }

        }

    };

    private void stopTask() {
        // Null checks are needed because onDestroy calls this even when no countdown was ever
        // started.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        // Every field is trimmed first, so leading or trailing spaces never reach the checks or
        // the request.
        String phoneNum = mEtPhoneNumber.getText().toString().trim();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        // Checks run in a fixed order; the first one that fails shows its message and returns
        // without sending anything.
        if (TextUtils.isEmpty(phoneNum)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.phone_number_not_empty));
            return;
        }
        if (isPhoneNum(phoneNum) == false) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.please_input_correct_phone_number));
            return;
        }
        // The typed number must equal the cached account mobile, but only when user info is
        // cached; with none, any 11-digit number passes.
        if (Constant.userInfoDataBean != null) {
            if (!phoneNum.equals(Constant.userInfoDataBean.getMobile())) {
                PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                        getString(R.string.please_input_current_phone));
                return;
            }
        }

        if (TextUtils.isEmpty(verifyCode)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.verify_code_not_empty));
            return;
        }
        if (isVerifyCode(verifyCode) == false) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.verify_code_format_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.password_not_empty));
            return;
        }
        int passwordLength = password.length();
        // The trimmed length must be within 6 to 22 inclusive: 5 characters are rejected, 6 and 22
        // accepted, 23 rejected.
        if (passwordLength < 6 || passwordLength > 22) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.please_input_correct_password));
            return;
        }
        // Without the server config there is no URL, so the method returns without any message.
        if (Constant.CONFIGBEAN == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", Constant.accesstoken);
        params.put("mobile", phoneNum);
        params.put("code", verifyCode);
        // The password is sent as its MD5 string under "bvs_set", never as typed text.
        params.put("bvs_set", MD5Utils.getStringMD5(password));
        // The nonce is the current Unix time in whole seconds.
        params.put("nonce",String.valueOf(System.currentTimeMillis()/1000));
        params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        params.put("platform",String.valueOf(4));
        // The signature is computed from the map as it stands before "sign" is put, so any new
        // parameter must be added before this call for genSign to see it.
        String sign= PayConfig.genSign(params);
        params.put("sign",sign);
        Logger.i(TAG, "modifyPassword====");
        BeanParser<SendVerifyCodeInfoBean> parser = new BeanParser<SendVerifyCodeInfoBean>(
                SendVerifyCodeInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getUresetpass(),
                params, new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        PromptManager.showProgressDialog(ModifyPwdPhoneActivity.this);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        // The dialog opened in onStart is closed before any branch, so every
                        // outcome clears it.
                        PromptManager.closeProgressDialog();
                        // A null bean is reported with analyticNetError, while error codes
                        // returned by the server go to analyticNetFail.
                        if (bean == null) {
                            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                                    getString(R.string.network_load_fail));
                            NetUtil.analyticNetError("resetpwd");
                        } else {
                            SendVerifyCodeInfoBean infoBean = (SendVerifyCodeInfoBean) bean;
                            if (infoBean != null && infoBean.getErrorCode() == 0) {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.modify_password_success));
                                // Only success closes the screen; every error keeps the entered
                                // data so the user can retry.
                                finish();
                            } else if (infoBean != null && Constant.isTokenInvalid(infoBean.getErrorCode())) {
                                Constant.logout();
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.token_invalid_please_login));
                                NetUtil.analyticNetFail("resetpwd");
                            } else if (infoBean != null && infoBean.getErrorCode()==208308) {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.invalid_verify_code));
                                NetUtil.analyticNetFail("resetpwd");
                            } else if (infoBean != null && infoBean.getErrorCode()==208307) {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.the_current_phone_number_wrong));
                                NetUtil.analyticNetFail("resetpwd");
                            }else if (infoBean != null && infoBean.getErrorCode()==208306) {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                "手机号不存在,请检查后重试");
                                NetUtil.analyticNetFail("resetpwd");
                            }else {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.modify_password_fail));
                                NetUtil.analyticNetFail("resetpwd");
                            }
                        }
                    }
                });
    }

    /**
     * 绑定手机号码或修改手机号码
     */
    private void modifyPhoneNum() {
        // The password is validated and sent in bind mode too, using the same rules as
        // modifyPassword.
        String phoneNum = mEtPhoneNumber.getText().toString().trim();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.phone_number_not_empty));
            return;
        }
        if (isPhoneNum(phoneNum) == false) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.please_input_correct_phone_number));
            return;
        }
        // Only type 2 rejects a number equal to the cached mobile; binding (type 1) has no such
        // check.
        if (modifyType == 2) {
            if (Constant.userInfoDataBean != null) {
                if (phoneNum.equals(Constant.userInfoDataBean.getMobile())) {
                    PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this, "请输入新的手机号");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(verifyCode)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.verify_code_not_empty));
            return;
        }
        if (isVerifyCode(verifyCode) == false) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.verify_code_format_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.password_not_empty));
            return;
        }
        int passwordLength = password.length();
        if (passwordLength < 6 || passwordLength > 22) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.please_input_correct_password));
            return;
        }
        // Unlike the reset-password request, this one also needs a non-empty access token and
        // returns silently without one.
        if (Constant.CONFIGBEAN == null || TextUtils.isEmpty(Constant.accesstoken)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", Constant.accesstoken);
        params.put("mobile", phoneNum);
        params.put("code", verifyCode);
        // The request is built like the reset-password one, signed the same way, and posted to the
        // bind URL instead.
        params.put("bvs_set", MD5Utils.getStringMD5(password));
        params.put("nonce", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        params.put("platform", String.valueOf(4));
        String sign = PayConfig.genSign(params);
        params.put("sign", sign);
        Logger.i(TAG, "modifyPhoneNum====");
        BeanParser<SendVerifyCodeInfoBean> parser = new BeanParser<SendVerifyCodeInfoBean>(
                SendVerifyCodeInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getUbind(),
                params, new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        PromptManager
                                .showProgressDialog(ModifyPwdPhoneActivity.this);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        PromptManager.closeProgressDialog();
                        if (bean == null) {
                            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                                    getString(R.string.network_load_fail));
                            NetUtil.analyticNetError("bind_mobile");
                        } else {
                            SendVerifyCodeInfoBean infoBean = (SendVerifyCodeInfoBean) bean;
                            if (infoBean != null && infoBean.getErrorCode() == 0) {
                                // On success the cached user info takes the new number and is
                                // passed to Constant.setUserInfo. phoneNum is the value captured
                                // at submit time, so later edits to the field do not change what
                                // is stored.
                                if (Constant.userInfoDataBean != null) {
                                    Constant.userInfoDataBean.setMobile(phoneNum);
                                    Constant.setUserInfo(Constant.userInfoDataBean);
                                }
                                // The same endpoint serves both modes; only the message differs:
                                // type 2 shows the change text, anything else the bind text.
                                if (modifyType == 2) {
                                    PromptManager
                                            .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                    getString(R.string.modify_phone_success));
                                } else {
                                    PromptManager
                                            .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                    getString(R.string.bind_phone_success));
                                }
                                finish();
                            } else if (infoBean != null && infoBean.getErrorCode() == 208308) {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.invalid_verify_code));
                                NetUtil.analyticNetFail("bind_mobile");
                            } else if (infoBean != null && Constant.isTokenInvalid(infoBean.getErrorCode())) {
                                Constant.logout();
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.token_invalid_please_login));
                                NetUtil.analyticNetFail("bind_mobile");
                            } else if ((infoBean != null && infoBean.getErrorCode() == 208305) ||
                                    infoBean.getErrorCode() == 208312) {
                                PromptManager
                                        .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                getString(R.string.the_phone_number_has_bind));
                                NetUtil.analyticNetFail("bind_mobile");
                            } else {
                                // Any other failure uses the message for the current mode, like
                                // the success branch.
                                if (modifyType == 2) {
                                    PromptManager
                                            .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                    getString(R.string.modify_phone_fail));
                                } else {
                                    PromptManager
                                            .showBottomMessage(ModifyPwdPhoneActivity.this,
                                                    getString(R.string.bind_phone_fail));
                                }
                                NetUtil.analyticNetFail("bind_mobile");
                            }
                        }
                    }
                });

    }

    private void getVerifyCode() {
        // Only the phone number is needed to request a code; the code and password fields are not
        // read here.
        String phoneNum = mEtPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.phone_number_not_empty));
            return;
        }
        if (isPhoneNum(phoneNum) == false) {
            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                    getString(R.string.please_input_correct_phone_number));
            return;
        }
        // Type 3 requires the current cached number, type 2 requires a different one, and type 1
        // accepts any valid number; each check applies only when user info is cached.
        if (modifyType == 3) {
            if (Constant.userInfoDataBean != null && !phoneNum.equals(Constant.userInfoDataBean.getMobile())) {
                PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                        getString(R.string.please_input_current_phone));
                return;
            }
        } else if (modifyType == 2) {
            if (Constant.userInfoDataBean != null && phoneNum.equals(Constant.userInfoDataBean.getMobile())) {
                PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this, "请输入新的手机号");
                return;
            }
        }

        // A missing config or access token stops the request with no message shown.
        if (Constant.CONFIGBEAN == null || TextUtils.isEmpty(Constant.accesstoken)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("accesstoken", Constant.accesstoken);
        params.put("nonce", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        // The scene tells the server which flow the code is for: "bind" for types 1 and 2, "reset"
        // for type 3.
        params.put("scene",getCodeScene());
        params.put("platform", String.valueOf(4));
        String sign = PayConfig.genSign(params);
        params.put("sign", sign);
        Logger.i(TAG, "getVerifyCode====");
        BeanParser<SendVerifyCodeInfoBean> parser = new BeanParser<SendVerifyCodeInfoBean>(
                SendVerifyCodeInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getUvcode(),
                params, new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        PromptManager.showProgressDialog(ModifyPwdPhoneActivity.this);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        PromptManager.closeProgressDialog();
                        if (bean == null) {
                            PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                                    getString(R.string.network_load_fail));
                            NetUtil.analyticNetError("sendvcode");
                        } else {
                            SendVerifyCodeInfoBean infoBean = (SendVerifyCodeInfoBean) bean;
                            if (infoBean != null) {
                                // Success needs both error code 0 and a data object, because the
                                // countdown length comes from that data.
                                if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                                    //发送验证码成功
                                    mBtnVerifyCode.setEnabled(false);
                                    // Moves the user straight to the field where the received code
                                    // is typed.
                                    mEtVerifyCode.requestFocus();
                                    SendVerifyCodeBean sendVerifyCodeBean = infoBean.getData();
                                    // The server's coldtime sets the countdown length in seconds;
                                    // 0 or less re-enables the button on the first tick.
                                    startTask(sendVerifyCodeBean.getColdtime());
                                } else if (Constant.isTokenInvalid(infoBean.getErrorCode())) {
                                    Constant.logout();
                                    PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this,
                                            getString(R.string.token_invalid_please_login));
                                    NetUtil.analyticNetFail("sendvcode");
                                } else if (infoBean.getErrorCode() == 208307) {
                                    PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this, "手机号错误,请更正后重新获取");
                                    NetUtil.analyticNetFail("sendvcode");
                                } else if (infoBean.getErrorCode() == 208306) {
                                    PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this, "手机号不存在,请检查后重新获取");
                                    NetUtil.analyticNetFail("sendvcode");
                                } else if (infoBean.getErrorCode() == 208305) {
                                    PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this, "手机号已绑定,请更新后重新获取");
                                    NetUtil.analyticNetFail("sendvcode");
                                } else {
                                    PromptManager.showBottomMessage(ModifyPwdPhoneActivity.this, "验证码发送失败,请重新获取");
                                    NetUtil.analyticNetFail("sendvcode");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取此次请求的验证码所属场景
     *
     * @return
     */
    private String getCodeScene() {
        // Any modifyType other than 1, 2 or 3 leaves the scene as "".
        String scene = "";
        if (modifyType == 1) {
            scene = "bind";
        } else if (modifyType == 2) {
            scene = "bind";
        } else if (modifyType == 3) {
            scene = "reset";
        }
        return scene;
    }

    /**
     * 判断是否是手机号
     *
     * @param phoneNum
     * @return
     */
    private boolean isPhoneNum(String phoneNum) {
        // matches() needs the whole string to be exactly 11 ASCII digits, so "1381234567" (10
        // digits) and "+8613812345678" both fail; callers trim the input first.
        Pattern pattern = Pattern.compile("[0-9]{11}");
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }


    private boolean isVerifyCode(String verifyCode) {
        // Exactly 6 digits: "123456" passes, while "12345" and "12345a" fail.
        Pattern pattern = Pattern.compile("[0-9]{6}");
        Matcher matcher = pattern.matcher(verifyCode);
        return matcher.matches();
    }

    /**
     * 禁止输入空格
     *
     * @param editText
     */
    private void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input that is exactly one space is dropped; pasted text such as "ab c" is
                // kept whole, spaces included. Returning null keeps the source as typed.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so any filter set earlier on this field,
        // including one from a maxLength attribute, no longer applies.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and pending handler messages removed before the views go away, so a
        // tick posted by the background thread cannot update a destroyed screen.
        stopTask();
        task = null;
        timer = null;
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Removes the activity from the queue it joined in setContentLayout.
        BaseApplication.removeActivity(this);
    }
}

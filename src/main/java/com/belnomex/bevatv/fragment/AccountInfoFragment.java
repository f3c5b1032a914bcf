/*
 * Shows and edits the signed-in user's child profile (nickname, birthday, gender) on a D-pad
 * driven screen, and handles logout. The form is filled from the cached Constant.userInfoDataBean
 * when the view is created. The save button runs checkUserInfo, which validates the fields and
 * hand-builds a JSON string, then passes it to commitUserInfo for a signed asynchronous post. When
 * the fragment was opened with both a task id and an apply URL, a successful save sends a message
 * to mHandler, which calls reportTaskFinish to claim a credit reward before the activity closes.
 * The birthday is chosen in a reused picker dialog whose key listeners roll days, months and years
 * across their limits and check the age range on confirm.
 */
package com.belnomex.bevatv.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnomex.bevatv.activity.AccountActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.ChildInfoBean;
import com.belnomex.bevatv.bean.MyCreditsInfoBean;
import com.belnomex.bevatv.bean.UserInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.ExitLoginManager;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.view.CircleImageView;
import com.belnomex.bevatv.view.DatePicker;
import com.belnomex.bevatv.view.DateUtils;
import com.belnomex.bevatv.view.MainUpView;
import com.belnomex.bevatv.view.PickerDialog;
import com.belnomex.bevatv.view.PickerView;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;
import com.evvator.tv.erge.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment whose fields hold the edited values shared by the listeners, the date picker and the
 * save path; the left key casts the host activity to AccountActivity, so it must be hosted there.
 */
public class AccountInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The only message code mHandler handles; it starts the task reward report.
     */
    private static final int REPORT_TASK_FINISH = 1;
    private EditText mNickEt;//幼儿昵称
    private TextView mBirthdayTv;// 幼儿生日
    private RadioGroup mGenderRg;//幼儿性别

    private RadioButton mBoyBtn;//男
    private RadioButton mGrilBtn;//女
    private Button mSavaBabyInfo;//保存用户信息
    private Button mLogout;//退出登录
    /**
     * Child record taken from the cached user info; stays null when no user or no child is cached.
     */
    private ChildInfoBean child;//孩子信息
    /**
     * Read again from the text field on save, so until then it holds the loaded nickname.
     */
    private String mNick;//昵称
    /**
     * Birthday text as year-month-day without zero padding when it comes from the picker (month 3,
     * day 5 give "-3-5"); checkUserInfo sends this field, not the label, as birthday_fmt.
     */
    private String mBirth;//生日
    /**
     * Either "M" or "F" once set by the loaded child or a radio choice; otherwise stays null and
     * is left out of the saved JSON.
     */
    private String mGender;//性别

    /**
     * Enlarge highlight that the global focus listener shows only while the save or logout button
     * is focused.
     */
    private MainUpView mainUpView;//提升放大特效
    private DatePicker datePicker;
    /**
     * The dialog, its inflated view, the three columns and the DatePicker are created on the first
     * opening and reused afterwards.
     */
    private PickerDialog mDatePickerDialog;
    private View datePickerView;
    private PickerView pvYear;
    private PickerView pvMonth;
    private PickerView pvDay;
    /**
     * One parser serves both the picker confirm and getTimeFromFmt; unpadded input such as "-3-5"
     * still parses, because numeric fields accept one digit when parsing.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Starts true and is changed only by the picker's confirm key; after a rejected date
     * checkUserInfo refuses to save until a date in range is confirmed.
     */
    private boolean isAgeEnable = true;

    /**
     * Read from the fragment arguments together with applyUrl; the reward report runs only when
     * both are non-empty.
     */
    private String taskId;//上报任务id
    private String applyUrl;//任务上报链接


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; commitUserInfo sends REPORT_TASK_FINISH here, so the report starts as a
     * separate message after the save callback returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REPORT_TASK_FINISH:
                    reportTaskFinish();
                    break;
            }
        }
    };

    private CircleImageView mUserPortrait;
    private LinearLayout mLlytNick;
    private LinearLayout mLlytBirth;

    /**
     * 上报任务成就
     */
    private void reportTaskFinish(){
        // Report parameters: time is whole seconds from currentTimeMillis (3999 ms becomes "3"),
        // platform is fixed at 4 and the device code is sent as its MD5 hash.
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
        reportMap.put("platform", String.valueOf(4));
        reportMap.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        reportMap.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        reportMap.put("accesstoken", Constant.accesstoken);
        reportMap.put("chan", ChannelUtils.getUmengChannel());
        reportMap.put("step", "finish");
        reportMap.put("taskid", this.taskId);
        // The signature is computed over every entry put before it, so a parameter added after
        // this line would not be covered.
        reportMap.put("sign", PayConfig.genSign(reportMap));
        // 日志中不输出令牌
        Map<String, String> logMap = new HashMap<>(reportMap);
        logMap.remove("accesstoken");
        Logger.i(TAG, logMap.toString());

        BeanParser<MyCreditsInfoBean> parser = new BeanParser<>(MyCreditsInfoBean.class);
        // The reply is parsed into MyCreditsInfoBean; onStart shows no progress for this request.
        HttpAsyncUtils.post(applyUrl, reportMap, new HttpCallback(parser) {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(Object bean) {
                if (bean != null) {

                    MyCreditsInfoBean myCreditsInfoBean = (MyCreditsInfoBean) bean;
                    // Only error code 0 with data counts as success: the reward message is shown,
                    // the credits are added to the cached balance and the activity closes. Any
                    // other reply, or a null bean, leaves the activity open with no message.
                    if (myCreditsInfoBean.getErrorCode() == 0 && myCreditsInfoBean.getData() != null) {
                        PromptManager.showBottomMessage(getActivity(), "恭喜您获得" + myCreditsInfoBean.getData().getCredits1() + "金币！您可以在金币集市查看！");
                        // Adds the reward to the cached credits1 value, e.g. a balance of 100 plus
                        // a reward of 20 becomes 120.
                        Constant.userInfoDataBean.getCredits().setCredits1(Constant.userInfoDataBean.getCredits().getCredits1() + myCreditsInfoBean.getData().getCredits1());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baby_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNickEt = (EditText) view.findViewById(R.id.et_baby_nick);
        mBirthdayTv = (TextView) view.findViewById(R.id.tv_baby_birth);
        mGenderRg = (RadioGroup) view.findViewById(R.id.rg_baby_gender);
        mBoyBtn = (RadioButton) view.findViewById(R.id.rb_baby_gender_boy);
        mGrilBtn = (RadioButton) view.findViewById(R.id.rb_baby_gender_girl);
        mSavaBabyInfo = (Button) view.findViewById(R.id.save_baby_info);
        mLogout = (Button) view.findViewById(R.id.logout);
        mUserPortrait = (CircleImageView) view.findViewById(R.id.iv_baby_avatar);
        mainUpView = (MainUpView)view.findViewById(R.id.mainUpView);
        mLlytNick = (LinearLayout) view.findViewById(R.id.llyt_et_baby_nick);
        mLlytBirth = (LinearLayout) view.findViewById(R.id.llyt_tv_baby_birth);

        //获取上报任务id
        taskId = getArguments().getString("taskId");
        applyUrl = getArguments().getString("applyUrl");
        // Runs after every view is found, because the initial values and the listeners touch each
        // of them.
        setListeners();

    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // Fills the form from the cached user; with no cached user or child the fields keep their
        // layout defaults and mGender stays null.
        if (Constant.userInfoDataBean != null) {
            child = Constant.userInfoDataBean.getChild();
            mImgLoader.displayImage(Constant.userInfoDataBean.getAvatar(), mUserPortrait);
            if (child != null) {
                Logger.i("TAG", "==========" + child.getUid());
                mNick = child.getNick();
                mBirth = child.getBirthday_fmt();
                mGender = child.getGender();
                if (!TextUtils.isEmpty(mNick)) {
                    mNickEt.setText(mNick);
                }
                if (!TextUtils.isEmpty(mBirth)) {
                    mBirthdayTv.setText(mBirth);
                }
                // The check is set before the group listener is attached below, so mGender keeps
                // the loaded value as it is; any gender other than "M" or "F" leaves both buttons
                // unchecked.
                if ("M".equals(mGender)) {
                    mBoyBtn.setChecked(true);
                } else if ("F".equals(mGender)) {
                    mGrilBtn.setChecked(true);
                }
            }
        }
        mNickEt.setOnClickListener(this);
        mBirthdayTv.setOnClickListener(this);
        mSavaBabyInfo.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        /**
         * 对输入进行处理
         */
        mNickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the trimmed text passes 8 characters; the text is not cut, so
                // checkUserInfo applies the limit again on save.
                String nick = mNickEt.getText().toString().trim();
                if (!TextUtils.isEmpty(nick) && nick.length() >8) {
                    PromptManager.showBottomMessage(getActivity(), getString(R.string.edit_baby_info_nick_request));
                }

            }
        });
        mNickEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {
                    mLlytNick.setBackgroundResource(R.mipmap.ic_input_s);
                    // Opens the soft keyboard when the field gains focus, so no click is needed to
                    // start typing.
                    InputMethodManager inputManager = (InputMethodManager) mNickEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mNickEt, 0);
                } else {
                    mLlytNick.setBackgroundResource(0);
                }

            }
        });
        mNickEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // On the left key it calls AccountActivity.requestFocus; returning false leaves
                // the key unconsumed, so the normal focus handling still runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (getActivity() != null) {
                        ((AccountActivity) getActivity()).requestFocus();
                    }
                }
                return false;
            }
        });
        mBirthdayTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    mLlytBirth.setBackgroundResource(R.mipmap.ic_input_s);
                } else {
                    mLlytBirth.setBackgroundResource(0);
                }
            }
        });
        mBirthdayTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // On the left key the birthday field moves focus to whichever view the focus
                    // search finds on its left, if there is one.
                    View mView = mBirthdayTv.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });
        // Keeps mGender in step with the radio buttons; any other id leaves it unchanged.
        mGenderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_baby_gender_boy:
                        mGender = "M";
                        break;
                    case R.id.rb_baby_gender_girl:
                        mGender = "F";
                        break;
                }
            }
        });

        mBoyBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Same left-key handling for the boy button: focus moves to the view found on
                    // its left, if any.
                    View mView = mBoyBtn.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });
        mBirthdayTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Left key from the birthday field calls AccountActivity.requestFocus and still
                // lets the key through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (getActivity() != null) {
                        ((AccountActivity) getActivity()).requestFocus();
                    }
                }
                return false;
            }
        });
        // Registered on the view tree, so it fires for focus moves anywhere in the window; the
        // highlight follows the new view only while save or logout holds focus, and any view that
        // lost focus is passed to setUnFocusView.
        mSavaBabyInfo.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {

            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (mSavaBabyInfo.isFocused() || mLogout.isFocused()) {
                    mainUpView.setVisibility(View.VISIBLE);
                    mainUpView.bringToFront();
                    mainUpView.setFocusView(newFocus, 1.0f);
                } else {
                    mainUpView.setVisibility(View.GONE);
                }
                if (oldFocus != null) {
                    mainUpView.setUnFocusView(oldFocus);
                }

            }

        });
        mSavaBabyInfo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left key from the save button moves focus to the view found on its left, if
                    // any, and is not consumed.
                    View mView = mSavaBabyInfo.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });
        mNickEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // IME_NULL arrives for a hardware enter key, so enter, done and next all close the
                // keyboard and move focus to the birthday field; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    mBirthdayTv.requestFocus();
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * 使昵称得到焦点
     */
    public void initFocus() {
        // The null check lets the activity call this before the view exists without failing.
        if (mNickEt != null) {
            mNickEt.requestFocus();
        }
    }


    @Override
    public void onClick(View v) {
        // A nickname click reopens the keyboard, a birthday click opens the picker, save validates
        // and submits, and logout asks for confirmation first; each logout step sends its own
        // analytics event.
        switch (v.getId()) {
            case R.id.et_baby_nick:
                InputMethodManager inputManager = (InputMethodManager)mNickEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mNickEt, 0);
                break;
            case R.id.tv_baby_birth:
                showDatePickerDialog();
                break;
            case R.id.save_baby_info:
                checkUserInfo();
                break;
            case R.id.logout:
                AnalyticManager.onEvent(getActivity(), "TV3_logout_click");
                ExitLoginManager.showExitDlg(getActivity(), new ExitLoginManager.ExitLoginListener() {
                    @Override
                    public void onConfirmClick() {
                        logout();
                        AnalyticManager.onEvent(getActivity(), "TV3_logout_confirm");
                    }

                    @Override
                    public void onCancelClick() {
                        AnalyticManager.onEvent(getActivity(), "TV3_logout_cancel");
                    }
                });
                break;
        }
    }

    private void logout() {

        // The server call runs on the pool thread while Constant.logout and finish run at once
        // here, without waiting for the reply.
        final String token = Constant.accesstoken;
        ThreadManager.getThreadProxyPool().submit(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // The token is taken before Constant.logout below clears it.
                map.put("accesstoken", token);
                map.put("nonce", String.valueOf((System.currentTimeMillis() / 1000)));
                map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
                map.put("platform", String.valueOf(4));
                map.put("sign", PayConfig.genSign(map));
                // The reply is only logged; nothing reads it.
                String result = HttpSyncUtils.post(Constant.CONFIGBEAN.getUlogout(), map);
                Logger.i(TAG, "logout====" + result);
                AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_user_logout");
            }
        });
        Constant.logout();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 检查数据合法性
     */
    public void checkUserInfo() {
        // Checks run in order: nickname empty, nickname longer than 8 characters, birthday label
        // empty, then the age flag; the first failure shows its message and returns without
        // saving.
        mNick = mNickEt.getText().toString().trim();

        if (TextUtils.isEmpty(mNick)) {
            PromptManager.showBottomMessage(getActivity(), getString(R.string.edit_baby_info_nick_null));
            return;
        } else if (mNick.length() >8) {
            PromptManager.showBottomMessage(getActivity(), getString(R.string.edit_baby_info_nick_request));
            return;
        }
        String birth = mBirthdayTv.getText().toString().trim();
        if (TextUtils.isEmpty(birth)) {
            PromptManager.showBottomMessage(getActivity(), getString(R.string.edit_baby_info_birth_null));
            return;
        }
        if (!isAgeEnable) {
            PromptManager.showBottomMessage(getActivity(), getString(R.string.edit_baby_info_birth_request));
            return;
        }
        // With gender "M", nickname Tom and child uid 12 the result reads
        // {"child":{"gender":"M","nick":"Tom","birthday_fmt":"...","birthday":"...","uid":"12"}};
        // each field but uid adds its own trailing comma, trimmed below when it ends the string.
        String userinfo = "{\"child\":{";
        // mGender is only "M" or "F" after a radio choice; if neither the loaded child nor the
        // user set it, the gender field is left out.
        if (!TextUtils.isEmpty(mGender)) {
            userinfo += "\"gender\":\"" + mGender + "\",";
        }
        if (!TextUtils.isEmpty(mNick)) {
            // 转义昵称中的反斜杠和引号，保证JSON格式正确
            userinfo += "\"nick\":\"" + mNick.replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
        }
        if (!TextUtils.isEmpty(birth)) {
            // The label was checked above, but the value sent is mBirth, which the loaded child or
            // the picker set.
            userinfo += "\"birthday_fmt\":\"" + mBirth + "\",";
            // Seconds since the epoch for that birthday, or "0" when parsing fails.
            String time = String.valueOf(getTimeFromFmt(mBirth));
            if (!TextUtils.isEmpty(time)) {
                userinfo += "\"birthday\":\"" + time + "\",";
            }
        }

        // uid is written only for a cached child with a non-zero id; without it the string ends on
        // the previous field's comma.
        if (Constant.userInfoDataBean != null && Constant.userInfoDataBean.getChild() != null && Constant.userInfoDataBean.getChild().getUid() != 0) {
            userinfo += "\"uid\":\"" + Constant.userInfoDataBean.getChild().getUid() + "\"";
        }

        // For example {"child":{"gender":"F", becomes {"child":{"gender":"F" before the closing
        // braces are added.
        if (userinfo.endsWith(",")) {
            userinfo = userinfo.substring(0, userinfo.length() - 1);
        }
        userinfo += "}}";
        Logger.i(TAG, "userinfo======" + userinfo);
        //提交个人信息
        commitUserInfo(userinfo);
    }

    /**
     * 提交用户信息
     */
    private void commitUserInfo(String userinfo) {
        // nonce holds the current time in seconds; the signature covers all five entries put
        // before it.
        Map<String, String> map = new HashMap<>();
        map.put("accesstoken", Constant.accesstoken);
        map.put("userinfo", userinfo);
        map.put("nonce", String.valueOf((System.currentTimeMillis() / 1000)));
        map.put("platform", String.valueOf(4));
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        map.put("sign", PayConfig.genSign(map));
        // 日志中不输出令牌
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("accesstoken");
        Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(logMap));
        BeanParser<UserInfoBean> parser = new BeanParser<>(UserInfoBean.class);
        // Posts to the modify URL from the loaded config; onStart shows a progress dialog, and
        // onEnd closes it before anything else.
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getUmodify(), map, new HttpCallback(parser) {
            @Override
            public void onStart() {
                PromptManager.showProgressDialog(getActivity());
            }

            @Override
            public void onEnd(Object bean) {
                PromptManager.closeProgressDialog();

                // Analytics parameters; each branch records commit_result, and one event is sent
                // at the end.
                HashMap<String, String> map = new HashMap<>();
                if (bean != null) {
                    UserInfoBean infoBean = (UserInfoBean) bean;
                    if (infoBean != null && infoBean.getErrorCode() == 0) {
                        if (infoBean.getData() != null && infoBean.getData().getUserinfo() != null) {
                            // A returned user record replaces the cached one, so later reads of
                            // Constant.userInfoDataBean see the saved child.
                            Constant.userInfoDataBean = infoBean.getData().getUserinfo();
                        }

                        // With a task pending, the activity stays open until reportTaskFinish gets
                        // a successful reply; without one it closes now.
                        if (!TextUtils.isEmpty(applyUrl) && !TextUtils.isEmpty(taskId)) {
                            PromptManager.showBottomMessage(getActivity(), "修改成功，请稍后......");
                            mHandler.sendEmptyMessage(REPORT_TASK_FINISH);
                        } else {
                            PromptManager.showBottomMessage(getActivity(), R.string.edit_baby_info_commit_success);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                        map.put("commit_result", "commit_success");
                    } else if (infoBean != null && Constant.isTokenInvalid(infoBean.getErrorCode())) {
                        PromptManager.showBottomMessage(getActivity(), R.string.token_invalid_please_login);
                        map.put("commit_result", "commit_fail");
                        NetUtil.analyticNetFail("user_info");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        PromptManager.showBottomMessage(getActivity(), R.string.edit_baby_info_commit_fail);
                        map.put("commit_result", "commit_fail");
                        NetUtil.analyticNetFail("user_info");
                    }
                } else {
                    // A null bean is counted through analyticNetError, while error codes from the
                    // server go through analyticNetFail.
                    PromptManager.showBottomMessage(getActivity(), R.string.edit_baby_info_commit_fail);
                    map.put("commit_result", "commit_fail");
                    NetUtil.analyticNetError("user_info");
                }
                AnalyticManager.onEvent(getActivity(), "TV3_edit_baby_info_page", map);
            }
        });
    }

    /**
     * 展示日期选择对话框
     */
    private void showDatePickerDialog() {
        // Because everything is built once, reopening shows the last selection; the 1970 to 2050
        // range and today's date are set only on the first opening.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new PickerDialog(getActivity());
        }
        if (datePickerView == null) {
            datePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_view, null);

            pvYear = (PickerView) datePickerView.findViewById(R.id.pvYear);
            pvMonth = (PickerView) datePickerView.findViewById(R.id.pvMonth);
            pvDay = (PickerView) datePickerView.findViewById(R.id.pvDay);

            datePicker = new DatePicker(pvYear, pvMonth, pvDay);
            //设置范围
            datePicker.start(1970, 2050);
            //设置选中
            datePicker.setSelectedYear(DateUtils.getCurrentYear());
            datePicker.setSelectedMonth(DateUtils.getCurrentMonth());
            datePicker.setSelectedDay(DateUtils.getCurrentDay());

        }
        mDatePickerDialog.showCenter(datePickerView);//alert对话框
        // Focus starts on the year column, and the key listeners are attached again on each
        // opening, replacing those set before.
        pvYear.requestFocus();
        setOnKeyListener();

    }

    /**
     * 设置监听日期选择按键
     */
    private void setOnKeyListener() {

        // Listeners are attached only when the dialog exists; each one returns false, so the
        // picker views still receive the key after the selection is changed here.
        if (mDatePickerDialog.getDlg() != null) {
            pvYear.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down selects the next year and up the previous one, and updatePvDay is
                        // called after each change.
                        datePicker.setSelectedYear(datePicker.getSelectedYear() + 1);
                        datePicker.updatePvDay();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        datePicker.setSelectedYear(datePicker.getSelectedYear() - 1);
                        datePicker.updatePvDay();
                    }
                    return false;
                }
            });

            pvMonth.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // The month wraps across years: down from 12 gives 1 of the next year, up
                        // from 1 gives 12 of the previous year.
                        if (datePicker.getSelectedMonth() == 12) {
                            datePicker.setSelectedMonth(1);
                            datePicker.setSelectedYear(datePicker.getSelectedYear() + 1);
                        } else {
                            datePicker.setSelectedMonth(datePicker.getSelectedMonth() + 1);
                        }
                        datePicker.updatePvDay();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (datePicker.getSelectedMonth() == 1) {
                            datePicker.setSelectedMonth(12);
                            datePicker.setSelectedYear(datePicker.getSelectedYear() - 1);
                        } else {
                            datePicker.setSelectedMonth(datePicker.getSelectedMonth() - 1);
                        }
                        datePicker.updatePvDay();
                    }
                    return false;
                }
            });

            pvDay.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // The day rolls into the next month when it equals the length of
                        // getDayList for the current year and month; down on day 31 of month 12
                        // gives day 1 of month 1 in the next year, with updatePvDay run before the
                        // day is set.
                        if (datePicker.getSelectedDay() == DateUtils.getDayList(datePicker.getSelectedYear(), datePicker.getSelectedMonth()).size()) {
                            if (datePicker.getSelectedMonth() == 12) {
                                datePicker.setSelectedMonth(1);
                                datePicker.setSelectedYear(datePicker.getSelectedYear() + 1);
                            } else {
                                datePicker.setSelectedMonth(datePicker.getSelectedMonth() + 1);
                            }
                            datePicker.updatePvDay();
                            datePicker.setSelectedDay(1);
                        } else {
                            datePicker.setSelectedDay(datePicker.getSelectedDay() + 1);
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                        // Up on day 1 moves to the previous month, or to month 12 of the previous
                        // year, and selects the day equal to the length of that month's
                        // getDayList.
                        if (datePicker.getSelectedDay() == 1) {
                            if (datePicker.getSelectedMonth() == 1) {
                                datePicker.setSelectedMonth(12);
                                datePicker.setSelectedYear(datePicker.getSelectedYear() - 1);
                            } else {
                                datePicker.setSelectedMonth(datePicker.getSelectedMonth() - 1);
                            }
                            datePicker.updatePvDay();
                            datePicker.setSelectedDay(DateUtils.getDayList(datePicker.getSelectedYear(), datePicker.getSelectedMonth()).size());
                        } else {
                            datePicker.setSelectedDay(datePicker.getSelectedDay() - 1);
                        }

                    }
                    return false;
                }
            });

            mDatePickerDialog.getDlg().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Center or enter confirms: the chosen parts are joined with "-" and no zero
                    // padding, so month 3 and day 5 are written as "3" and "5".
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        int year = datePicker.getSelectedYear();
                        int monthOfYear = datePicker.getSelectedMonth();
                        int dayOfMonth = datePicker.getSelectedDay();
                        String birthfmt = year + "-" + monthOfYear + "-" + dayOfMonth;
                        try {
                            Date birthDate = format.parse(birthfmt);
                            long birthTime = birthDate.getTime();
                            Date nowDate = new Date();
                            long now = nowDate.getTime();
                            // Accepted only when the birthday lies less than 365 days after now
                            // and less than 3650 days before it, i.e. under 31,536,000,000 ms
                            // ahead and 315,360,000,000 ms behind; 5 years back gives about
                            // -157,680,000,000 ms and passes, 11 years back fails.
                            if ((birthTime - now) < 365 * 24 * 3600 * 1000l && (birthTime - now) > -10 * 365 * 24 * 3600 * 1000l) {
                                isAgeEnable = true;
                                mBirth = birthfmt;
                                mBirthdayTv.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                            } else {
                                isAgeEnable = false;
                                PromptManager.showBottomMessage(getActivity(), getString(R.string.edit_baby_info_birth_request));
                            }

                        } catch (ParseException e) {
                            // A parse failure leaves the label and the flag unchanged; the dialog
                            // still closes below.
                            e.printStackTrace();
                        }
                        mDatePickerDialog.dismiss();
                    }
                    // Returning false lets the dialog's default key handling run as well.
                    return false;

                }
            });
        }
    }

    /**
     * 将date转换成时间戳
     *
     * @param fmt yyyy-MM-dd
     */
    private int getTimeFromFmt(String fmt) {
        // Returns whole seconds cast to int, e.g. 1,500,000,000,000 ms gives 1,500,000,000; a
        // parse failure leaves birth at 0 and returns 0.
        long birth = 0l;
        try {
            Date parse = format.parse(fmt);
            birth = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) (birth / 1000l);

    }
}

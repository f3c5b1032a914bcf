/*
 * Lets a signed-in user edit their child's nickname, birthday and gender on a TV screen and save
 * them to the server. The page starts from the child held on the global user object, and
 * remote-control keys drive a three-column date picker. Saving checks the fields, posts a signed
 * form and, on success, updates that global child. When the page was opened with a task id and
 * report URL, it then posts a task-finish report, credits the returned coins and closes; otherwise
 * it closes right away. Logging out clears the global session state and stored cookies.
 */
package com.belnomex.bevatv.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenActivity;
import com.belnomex.bevatv.bean.BabyInfoBean;
import com.belnomex.bevatv.bean.ChildInfoBean;
import com.belnomex.bevatv.bean.MyCreditsInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.cookie.PersistentCookieStore;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.ExitLoginManager;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.CircleImageView;
import com.belnomex.bevatv.view.DatePicker;
import com.belnomex.bevatv.view.DateUtils;
import com.belnomex.bevatv.view.MainUpView;
import com.belnomex.bevatv.view.PickerDialog;
import com.belnomex.bevatv.view.PickerView;
import com.evvator.tv.erge.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: 编辑宝宝信息页面
 */
public class EditBabyInfoActivity extends BaseScreenActivity implements View.OnClickListener, View.OnKeyListener {

    private EditText mNickEt;
    private TextView mBirthdayTv;
    private RadioGroup mGenderRg;
    private RadioButton mBoyBtn;
    private RadioButton mGrilBtn;
    private Button mSavaBabyInfo;
    private Button mLogout;
    private CircleImageView mUserPortrait;
    private TextView mBabyInfoTv;
    private ImageView mFocusLine;
    private LinearLayout mLlytNick;
    private LinearLayout mLlytBirth;
    /**
     * Shared by getTimeFromFmt and the date confirm in onKey; parsing is lenient about digit
     * counts, so unpadded text such as "2019-3-7" still parses.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Child taken from the global user in initWidgets; null until a save creates one when the user
     * had none.
     */
    private ChildInfoBean child;

    private PickerDialog mDatePickerDialog;
    /**
     * Birthday text sent on save. It changes only when a picked date passes the age check, so it
     * can differ from what the user last tried to pick.
     */
    private String mBirth;
    private String mNick;
    /**
     * "M" or "F"; set from the loaded child and then only by the radio group listener.
     */
    private String mGender;

    private PickerView pvYear;
    private PickerView pvMonth;
    private PickerView pvDay;
    private View datePickerView;
    private DatePicker datePicker;
    /**
     * Both are read from the launch intent; the task report runs only when both are non-empty
     * after a successful save.
     */
    private String taskId; //任务id
    private String applyUrl; //上报任务地址
    private static final int REPORT_TASK_FINISH = 1; //任务上报
    /**
     * Cleared by a rejected date in onKey and set again by an accepted one; commitUserInfo refuses
     * to save while it is false.
     */
    private boolean isAgeEnable = true;

    private MainUpView mainUpView;

    /**
     * Created on the activity's thread, so reportTaskFinish runs on the UI thread after the save
     * callback posts REPORT_TASK_FINISH.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPORT_TASK_FINISH: //任务上报
                    reportTaskFinish();
                    break;
                default:
                    break;
            }
        }
    };

    private void reportTaskFinish() {
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put("time", "" + System.currentTimeMillis() / 1000); //当前时间
        reportMap.put("platform", "4");
        reportMap.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        reportMap.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        reportMap.put("chan", ChannelUtils.getUmengChannel());
        reportMap.put("step", "finish");
        reportMap.put("taskid", taskId); //任务id
        reportMap.put("sign", PayConfig.genSign(reportMap));
        Logger.i(TAG, reportMap.toString());
        BeanParser<MyCreditsInfoBean> parser = new BeanParser<MyCreditsInfoBean>(MyCreditsInfoBean.class);
        HttpAsyncUtils.post(applyUrl, reportMap, true, new HttpCallback(parser) {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(Object bean) {
                // Only errorCode 0 with data closes the page; any other reply leaves the page open
                // with no message.
                if (bean != null) {
                    MyCreditsInfoBean myCreditsInfoBean = (MyCreditsInfoBean) bean;
                    if (myCreditsInfoBean.getErrorCode() == 0 && myCreditsInfoBean.getData() != null) {
                        PromptManager.showBottomMessage(EditBabyInfoActivity.this, "恭喜您获得" + myCreditsInfoBean.getData().getCredits1()+"金币！您可以在金币集市查看！");
                        // Adds the awarded coins to the in-memory balance, e.g. a balance of 100
                        // plus an award of 20 gives 120, so other screens show the new total
                        // without a reload.
                        Constant.userInfoDataBean.getCredits().setCredits1(Constant.userInfoDataBean.getCredits().getCredits1() + myCreditsInfoBean.getData().getCredits1());
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_baby_info);
        // Registers with the app-wide activity queue; onDestroy removes it again.
        BaseApplication.addToActivityQueque(this);
        taskId = mIntent.getStringExtra("taskId");
        applyUrl = mIntent.getStringExtra("applyUrl");
    }

    @Override
    public void findViewById() {
        mNickEt = (EditText) findViewById(R.id.et_baby_nick);
        mBirthdayTv = (TextView) findViewById(R.id.tv_baby_birth);
        mGenderRg = (RadioGroup) findViewById(R.id.rg_baby_gender);
        mBoyBtn = (RadioButton) findViewById(R.id.rb_baby_gender_boy);
        mGrilBtn = (RadioButton) findViewById(R.id.rb_baby_gender_girl);
        mSavaBabyInfo = (Button) findViewById(R.id.save_baby_info);
        mLogout = (Button) findViewById(R.id.logout);
        mBabyInfoTv = (TextView) findViewById(R.id.tv_baby_info);
        mFocusLine = (ImageView) findViewById(R.id.iv_baby_Info_line_view);
        mUserPortrait = (CircleImageView) findViewById(R.id.iv_baby_avatar);
        mainUpView = (MainUpView) findViewById(R.id.mainUpView);
        mLlytNick = (LinearLayout) findViewById(R.id.llyt_et_baby_nick);
        mLlytBirth = (LinearLayout) findViewById(R.id.llyt_tv_baby_birth);
    }

    @Override
    public void initWidgets() {
        // With no signed-in user, the fields stay empty and nothing is loaded.
        if (Constant.userInfoDataBean != null) {
            child = Constant.userInfoDataBean.getChild();
            mImgLoader.displayImage(Constant.userInfoDataBean.getAvatar(), mUserPortrait);
            if (child != null) {
                Logger.i("TAG","=========="+child.getUid());
            }
            if (child != null) {
                mNick = child.getNick();
                mBirth = child.getBirthday_fmt();
                mGender = child.getGender();
                if (!TextUtils.isEmpty(mNick)) {
                    mNickEt.setText(mNick);
                }
                if (!TextUtils.isEmpty(mBirth)) {
                    mBirthdayTv.setText(mBirth);
                }
                // Only "F" checks the girl button; null, empty or any other value checks the boy
                // button. The gender listener is attached further down, so these calls do not
                // write mGender, and it keeps the child's value.
                if (!TextUtils.isEmpty(mGender) && mGender.equals("F")) {
                    mGrilBtn.setChecked(true);
                } else {
                    mBoyBtn.setChecked(true);
                }
            }
        }

        // The title takes the initial focus, so the focus line under it starts visible.
        mBabyInfoTv.requestFocus();
        mBabyInfoTv.setTextColor(getResources().getColor(R.color.classify_title_text_color));
        mBabyInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
        mFocusLine.setVisibility(View.VISIBLE);

        mNickEt.setOnClickListener(this);
        mBirthdayTv.setOnClickListener(this);
        mSavaBabyInfo.setOnClickListener(this);
        mLogout.setOnClickListener(this);

        mBabyInfoTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFocusLine.setVisibility(View.VISIBLE);
                } else {
                    mFocusLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        mNickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                stopScreenSaverTimerTask();
                String nick = mNickEt.getText().toString().trim();
                if (!TextUtils.isEmpty(nick)) {
                    if (nick.length() > 8) {
                        PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_nick_request));
                    }
                }
            }
        });

        mNickEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLlytNick.setBackgroundResource(R.mipmap.ic_input_s);
                    // Shows the soft keyboard as soon as the field gains focus, so no extra click
                    // is needed on a remote.
                    InputMethodManager inputManager = (InputMethodManager) mNickEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mNickEt, 0);
                }else {
                    mLlytNick.setBackgroundResource(0);
                }
            }
        });


        mBirthdayTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLlytBirth.setBackgroundResource(R.mipmap.ic_input_s);
                }else {
                    mLlytBirth.setBackgroundResource(0);
                }
            }
        });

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
                    default:
                        break;
                }
            }
        });

        // This listener fires for any focus change in the window, not only for this button. The
        // MainUpView frame is shown and moved only onto the save or logout button and hidden for
        // every other view.
        mSavaBabyInfo.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if(mSavaBabyInfo.isFocused()||mLogout.isFocused()){
                    mainUpView.setVisibility(View.VISIBLE);
                    mainUpView.bringToFront();//重绘置顶,重要
                    mainUpView.setFocusView(newFocus,1.0f);//移动边框

                }else{
                    mainUpView.setVisibility(View.GONE);
                }
                // oldFocus is null when nothing had focus before, such as on the first focus of
                // the window.
                if (oldFocus != null) {
                    mainUpView.setUnFocusView(oldFocus);
                }
            }
        });
    }


    @Override
    public void getDataFromServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_baby_nick://宝宝昵称
                InputMethodManager inputManager = (InputMethodManager) mNickEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mNickEt, 0);
                break;
            case R.id.tv_baby_birth://宝宝出生日期
                showDatePickerDialog();
                break;
            case R.id.save_baby_info://保存宝宝信息
                commitUserInfo();
                break;
            case R.id.logout://注销
                AnalyticManager.onEvent(this,"TV3_logout_click");
                // On confirm, the global user and the purchased paid albums are cleared and all
                // persisted cookies are removed before the page closes; cancel only logs an event.
                ExitLoginManager.showExitDlg(EditBabyInfoActivity.this, new ExitLoginManager.ExitLoginListener() {
                    @Override
                    public void onConfirmClick() {
                        AnalyticManager.onEvent(EditBabyInfoActivity.this,"TV3_logout_confirm");
                        Constant.userInfoDataBean = null;
                        Constant.mPaidAlbumBeans = null; //退出登录后，置空已购买的付费专辑
                        (new PersistentCookieStore(BaseApplication.getInstance())).removeAll();
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        AnalyticManager.onEvent(EditBabyInfoActivity.this,"TV3_logout_cancel");
                    }
                });
                break;
            default:
                break;
        }
    }

    //保存用户信息
    private void commitUserInfo() {
        // Checks run in order: empty nickname, nickname over 8 characters, empty birthday text,
        // then a birthday rejected by the age check; the first failure shows its message and
        // nothing is sent.
        mNick = mNickEt.getText().toString().trim();
        if (TextUtils.isEmpty(mNick)) {
            PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_nick_null));
            return;
        } else if (mNick.length() > 8) {
            PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_nick_request));
            return;
        }
        String birth = mBirthdayTv.getText().toString().trim();
        if (TextUtils.isEmpty(birth)) {
            PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_birth_null));
            return;
        } else if (!isAgeEnable) {
            PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_birth_request));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", String.valueOf(4));
        map.put("time", "" + System.currentTimeMillis() / 1000);
        map.put("action", "child");
        // Reads the global user's uid without a null check, so a user must be signed in here.
        map.put("child[owner_uid]", String.valueOf(Constant.userInfoDataBean.getUid()));//宝宝主人的uid
        // A uid of 0 goes with a child that has no server id yet; with no loaded child, or one
        // whose uid is 0, "0" is sent.
        if (child != null && child.getUid() != 0) {
            map.put("child[uid]", String.valueOf(child.getUid()));//宝宝的UID
        } else {
            map.put("child[uid]", String.valueOf(0));//宝宝的UID
        }
        map.put("child[nick]", mNick);
        // The birthday is sent as Unix seconds from mBirth, not from the text view; e.g.
        // "2020-01-05" becomes the seconds at midnight local time that day.
        if (mBirth != null && !TextUtils.isEmpty(mBirth)) {
            map.put("child[birthday]", String.valueOf(getTimeFromFmt(mBirth)));//用户生日
        } else {
            map.put("child[birthday]", "");
        }
        // mGender comes from the loaded child or the radio group. It is null only if no child was
        // loaded and no button was ever checked; then no gender is sent, as AccountInfoFragment does.
        if (mGender != null) {
            map.put("child[gender]", mGender);
        }
        // The sign is computed from a separate map holding only action, platform and time, with
        // its own time taken again, so the child fields are not part of the signed input.
        Map<String, String> newMap = new HashMap<>();
        newMap.put("action", "child");
        newMap.put("platform", String.valueOf(4));
        newMap.put("time", "" + System.currentTimeMillis() / 1000);
        String sign = PayConfig.genSign(newMap);
        map.put("sign", sign);
        BeanParser<BabyInfoBean> parser = new BeanParser<BabyInfoBean>(BabyInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getUser_info(), map, true, new HttpCallback(parser) {
            @Override
            public void onStart() {
                PromptManager.showProgressDialog(EditBabyInfoActivity.this);
            }

            @Override
            public void onEnd(Object bean) {
                PromptManager.closeProgressDialog();
                // Analytics parameters; left empty when the server replies without "success", so
                // that event carries no commit_result.
                HashMap<String, String> map = new HashMap<String, String>();
                if (bean != null) {
                    BabyInfoBean infoBean = (BabyInfoBean) bean;
                    if (infoBean != null && infoBean.getMessage().equals("success")) {
                        // A new child is attached to the global user, so later screens and a
                        // reopened page see the saved values.
                        if (child == null) {
                            child = new ChildInfoBean();
                            child.setBirthday_fmt(mBirth);
                            child.setBirthday(getTimeFromFmt(mBirth));
                            child.setGender(mGender);
                            child.setNick(mNick);
                            child.setOwner_uid(Constant.userInfoDataBean.getUid());
                            Constant.userInfoDataBean.setChild(child);
                        } else {
                            child.setBirthday_fmt(mBirth);
                            child.setBirthday(getTimeFromFmt(mBirth));
                            child.setGender(mGender);
                            child.setNick(mNick);
                            child.setOwner_uid(Constant.userInfoDataBean.getUid());
                        }
                        // With task extras, the page stays open until reportTaskFinish gets a good
                        // reply; without them it closes now.
                        if (!TextUtils.isEmpty(applyUrl) && !TextUtils.isEmpty(taskId)) {
                            PromptManager.showBottomMessage(EditBabyInfoActivity.this, "修改成功，请稍后......");
                            mHandler.sendEmptyMessage(REPORT_TASK_FINISH);
                        } else {
                            PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_commit_success));
                            finish();
                        }

                        map.put("commit_result", "commit_success");
                    } else {
                        NetUtil.analyticNetFail("user_info");
                    }
                } else {
                    PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_commit_fail));
                    map.put("commit_result", "commit_fail");
                    NetUtil.analyticNetError("user_info");
                }
                AnalyticManager.onEvent(EditBabyInfoActivity.this, "TV3_edit_baby_info_page", map);
            }
        });
    }

    //自定义宝宝生日对话框
    private void showDatePickerDialog() {
        // The dialog and picker view are built once and reused, so reopening the dialog shows the
        // last selection, not today.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new PickerDialog(this);
        }
        if (datePickerView == null) {
            datePickerView = LayoutInflater.from(this).inflate(R.layout.dialog_date_view, null);
            pvYear = (PickerView) datePickerView.findViewById(R.id.pvYear);
            pvMonth = (PickerView) datePickerView.findViewById(R.id.pvMonth);
            pvDay = (PickerView) datePickerView.findViewById(R.id.pvDay);
            datePicker = new DatePicker(pvYear, pvMonth, pvDay);
            // Selectable years run from 1970 to 2050; the first opening selects today's date.
            datePicker.start(1970, 2050);
            datePicker.setSelectedYear(DateUtils.getCurrentYear());
            datePicker.setSelectedMonth(DateUtils.getCurrentMonth());
            datePicker.setSelectedDay(DateUtils.getCurrentDay());
        }
        mDatePickerDialog.showCenter(datePickerView);
        // Year gets focus first, and all three columns send keys to onKey while the dialog shows.
        pvYear.requestFocus();
        pvYear.setOnKeyListener(this);
        pvMonth.setOnKeyListener(this);
        pvDay.setOnKeyListener(this);
    }

    /**
     * 根据格式的时间（yyyy-MM-dd）转为Unix时间戳
     */
    private int getTimeFromFmt(String fmt) {
        long birth = 0;
        Date parse;
        try {
            parse = format.parse(fmt);
            birth = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) (birth / 1000);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { //键盘下键
            switch (v.getId()) {
                case R.id.pvYear:
                    datePicker.setSelectedYear(datePicker.getSelectedYear() + 1);
                    // The day list depends on year and month (see getDayList below), so
                    // updatePvDay is called after either changes.
                    datePicker.updatePvDay();
                    break;
                case R.id.pvMonth:
                    if (datePicker.getSelectedMonth() == 12) {
                        datePicker.setSelectedMonth(1);
                        datePicker.setSelectedYear(datePicker.getSelectedYear() + 1);
                    } else {
                        datePicker.setSelectedMonth(datePicker.getSelectedMonth() + 1);
                    }
                    datePicker.updatePvDay();
                    break;
                case R.id.pvDay:
                    // On a month's last day, down moves to the first of the next month; e.g.
                    // 2020-2-29 becomes 2020-3-1, and 2020-12-31 becomes 2021-1-1.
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
                    break;
                default:
                    break;
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) { //键盘上键
            switch (v.getId()) {
                case R.id.pvYear:
                    datePicker.setSelectedYear(datePicker.getSelectedYear() - 1);
                    datePicker.updatePvDay();
                    break;
                case R.id.pvMonth:
                    if (datePicker.getSelectedMonth() == 1) {
                        datePicker.setSelectedMonth(12);
                        datePicker.setSelectedYear(datePicker.getSelectedYear() - 1);
                    } else {
                        datePicker.setSelectedMonth(datePicker.getSelectedMonth() - 1);
                    }
                    datePicker.updatePvDay();
                    break;
                case R.id.pvDay:
                    // On the first of a month, up moves to the last day of the previous month,
                    // found after updatePvDay; e.g. 2021-3-1 becomes 2021-2-28, and 2021-1-1
                    // becomes 2020-12-31.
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
                    break;
                default:
                    break;
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) { //键盘确认键
            int year = datePicker.getSelectedYear();
            int monthOfYear = datePicker.getSelectedMonth();
            int dayOfMonth = datePicker.getSelectedDay();
            // Built without zero padding, e.g. "2019-3-7", and stored as-is in mBirth and the text
            // view.
            String birthfmt = year + "-" + monthOfYear + "-" + dayOfMonth;
            Date birthDate;
            try {
                birthDate = format.parse(birthfmt);
                long birthTime = birthDate.getTime();
                long now = new Date().getTime();
                // Accepts a birth time less than 365 days after now and less than ten 365-day
                // years before now. Example: today minus 11 years is rejected, and a date six
                // months ahead is accepted.
                if (birthTime - now < 365L * 24 * 60 * 60 * 1000 && birthTime - now > -365L * 24 * 60 * 60 * 1000 * 10) {
                    isAgeEnable = true;
                    mBirth = birthfmt;
                    mBirthdayTv.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                } else {
                    // On rejection mBirth and the shown text keep their old values, but the flag
                    // blocks saving until an accepted date is picked.
                    isAgeEnable = false;
                    PromptManager.showBottomMessage(EditBabyInfoActivity.this, getString(R.string.edit_baby_info_birth_request));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The dialog closes after confirm whether the date was accepted, rejected or
            // unparsable.
            mDatePickerDialog.dismiss();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, so a skin changed on another screen shows when the user
        // returns; "defaultSkin" uses the bundled background.
        String skinPath = SetSkinUtils.getSkinPath(this);
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_edit_baby_info_bg).setBackgroundResource(R.mipmap.ic_category_bg);
        }else
        {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_edit_baby_info_bg),skinPath,"ic_category_bg");
        }
    }
}

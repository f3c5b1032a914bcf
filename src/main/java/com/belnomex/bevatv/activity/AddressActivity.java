/*
 * Lets a TV user either enter a new delivery address or pick one saved on the server, then hands
 * the chosen AddressBean back to the caller through setResult with code 100. Two tab labels switch
 * by focus between the entry form and an address list. Focusing the list tab posts a signed
 * request for the saved addresses, and the list is rebuilt with a sentinel "new address" entry
 * last that leads back to the form. Form fields pass focus forward on keyboard actions, the region
 * comes from a city picker dialog, and the save button checks every field before posting a signed
 * save request.
 */
package com.belnomex.bevatv.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.AddressListViewAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.AddressBean;
import com.belnomex.bevatv.bean.AddressInfoBean;
import com.belnomex.bevatv.bean.UpdateAddresInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.CityPickerDialog2;
import com.belnomex.bevatv.widget.MainUpView;
import com.google.gson.Gson;
import com.lljjcoder.citypickerview.model.CityModel;
import com.lljjcoder.citypickerview.model.DistrictModel;
import com.lljjcoder.citypickerview.model.ProvinceModel;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增/选择收货地址页面
 */
public class AddressActivity extends BaseScreenFragmentActivity  implements
        OnFocusChangeListener,View.OnClickListener,TextView.OnEditorActionListener{
    /**
     * Within this class this hides Activity.RESULT_OK (which is -1), so both result paths return
     * 100 and the calling screen must compare the result code against 100.
     */
    private final int RESULT_OK=100;
    private TextView mTvNewAddress;//新地址
    private TextView mTvSelectAddress;//选择地址
    private ImageView mIvNewAddressLine;//新地址下划线
    private ImageView mIvSelectAddressLine;//选择地址下划线
    private EditText mEtAddressName;//输入收货人姓名
    private EditText mEtAddressPhone;//输入收货人手机号
    private TextView mTvAddressLocation;//选择所在区域
    private EditText mEtAddressDetail;//输入详细地址
    private Button mBtnCommit;//保存地址
    private LinearLayout mLlytAddressName;//姓名布局
    private LinearLayout mLlytAddressPhone;//手机布局
    private LinearLayout mLlytAddressLocation;//位置布局
    private LinearLayout mLlytAddressDetail;//详细地址布局
    private LinearLayout mLlytCommit;//保存地址布局
    private View mNewAddressView;//新地址界面
    private View mSelectAddressView;//选择地址界面
    private ProgressBar mProgress;//进度条
    /**
     * Province, city and district are assigned only in the picker's confirm callback, and
     * uploadNewAddress reads their ids and names.
     */
    private ProvinceModel mProvince;//省
    private CityModel mCity;//市
    private DistrictModel mCounty;//区
    private CityPickerDialog2 mCityPickerDialog;//城市选择对话框

    /**
     * The four address strings are captured from the form by saveAddress just before validation,
     * and uploadNewAddress reads them afterwards.
     */
    private String addressName;//收货人姓名

    private String addressPhone;//收货人电话号码

    private String addressLocation;//所在地区

    private String addressDetail;//详细地址


    private AddressListViewAdapter adapter;
    private ListView mAddressLV;
    /**
     * Read once from the "startpage" extra; initView treats any value other than 1 as the
     * new-address form.
     */
    private int showView;//显示哪个View，0，表示显示新地址的View，1，表示显示地址选择的View
    /**
     * Saved addresses followed by one sentinel bean; onItemClick treats the last position as the
     * sentinel, so it must stay at the end.
     */
    private List<AddressBean> mAddressList;

    private MainUpView mainUpView;
    /**
     * Adapter position of the last selected row, kept while the list is unfocused so the focus
     * frame can return to the same row.
     */
    private int curSelect = 0;//选择的位置

    /**
     * Reused on every save: its single key is overwritten with the latest outcome before the
     * analytics event is sent.
     */
    HashMap<String,String> commitAddressResult=new HashMap<String,String>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_address);
        // Paired with removeActivity in onDestroy.
        BaseApplication.addToActivityQueque(this);
        // mIntent comes from the base class; a missing extra defaults to 0, which opens the form.
        showView=mIntent.getIntExtra("startpage",0);
    }

    @Override
    public void findViewById() {
        mTvNewAddress=(TextView) findViewById(R.id.tv_new_address_view);
        mTvSelectAddress=(TextView) findViewById(R.id.tv_select_address_view);
        mIvNewAddressLine=(ImageView) findViewById(R.id.iv_new_address_line_view);
        mIvSelectAddressLine=(ImageView) findViewById(R.id.iv_select_address_line_view);
        mEtAddressName=(EditText) findViewById(R.id.et_address_name);//输入收货人姓名
        mEtAddressPhone=(EditText) findViewById(R.id.et_address_phone);// 输入收货人手机号
        // Gives the phone field a phone keypad; the digits are still checked by isMobileNO on
        // save.
        mEtAddressPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mTvAddressLocation=(TextView) findViewById(R.id.tv_address_location);//选择所在区域
        mEtAddressDetail=(EditText) findViewById(R.id.et_address_detail);//输入详细地址
        mBtnCommit=(Button) findViewById(R.id.btn_commit_exchange);//保存地址
        mLlytAddressName=(LinearLayout) findViewById(R.id.llyt_address_name);//姓名布局
        mLlytAddressPhone=(LinearLayout) findViewById(R.id.llyt_address_phone);//手机布局
        mLlytAddressLocation=(LinearLayout) findViewById(R.id.llyt_address_location);//位置布局
        mLlytAddressDetail=(LinearLayout) findViewById(R.id.llyt_address_detail);//详细地址布局
        mLlytCommit=(LinearLayout) findViewById(R.id.llyt_commit_exchange);//保存地址布局
        mNewAddressView=findViewById(R.id.new_address_view);//新地址界面
        mSelectAddressView=findViewById(R.id.select_address_view);//选择地址界面
        mAddressLV=(ListView) findViewById(R.id.lv_select_address_view);//地址选择列表
        mProgress=(ProgressBar) findViewById(R.id.progress_address_view);//进度条
        mainUpView=(MainUpView) findViewById(R.id.select_address_mainupview);
        // The focus frame uses a border drawable, has no shadow and is padded so it wraps the
        // focused row.
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelOffset(R.dimen.dm_13px));
    }

    @Override
    public void initWidgets() {
        // Listeners are attached before initView so the focus it requests reaches the tab focus
        // listeners; for the list tab that listener also starts the address fetch.
        setNewAdsListeners();
        setSelectAdsListeners();
        initView();
    }

    private void initView(){
        // Starts the tab chosen by the caller enlarged, underlined and with its pane shown; any
        // value other than 1 shows the form.
        if(showView==1){
            mTvSelectAddress.requestFocus();
            mTvSelectAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.dm_text_42px));
            mIvSelectAddressLine.setVisibility(View.VISIBLE);
            mSelectAddressView.setVisibility(View.VISIBLE);
            mNewAddressView.setVisibility(View.GONE);
        }else{
            mTvNewAddress.requestFocus();
            mTvNewAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.dm_text_42px));
            mIvNewAddressLine.setVisibility(View.VISIBLE);
            mSelectAddressView.setVisibility(View.GONE);
            mNewAddressView.setVisibility(View.VISIBLE);
        }
    }

    private void setNewAdsListeners(){
        mEtAddressName.setOnFocusChangeListener(this);
        mEtAddressPhone.setOnFocusChangeListener(this);
        mTvAddressLocation.setOnFocusChangeListener(this);
        mEtAddressDetail.setOnFocusChangeListener(this);
        mBtnCommit.setOnFocusChangeListener(this);

        mTvAddressLocation.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mEtAddressName.setOnEditorActionListener(this);
        mEtAddressPhone.setOnEditorActionListener(this);
        mEtAddressDetail.setOnEditorActionListener(this);
    }

    private void setSelectAdsListeners(){
        setAdapter();
        setListener();
    }

    private void setAdapter(){
        mAddressList=new ArrayList<AddressBean>();

        AddressBean bean=new AddressBean();
        // The sentinel row lets the user return to the form from the list; until a fetch succeeds
        // it is the only row.
        bean.setName("使用新地址");
        mAddressList.add(bean);

        adapter=new AddressListViewAdapter(this);
        mAddressLV.setAdapter(adapter);
        adapter.setDataList(mAddressList);
    }

    private void setListener(){
        mEtAddressName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Swallowing DPAD_UP on the name field keeps focus from moving up out of the
                // form's first field; other keys pass through.
                if(event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_DPAD_UP){
                    return true;
                }
                return false;
            }
        });

        mTvNewAddress.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mIvNewAddressLine.setVisibility(View.VISIBLE);
                    //设置字体为选中的大小
                    mTvNewAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.dm_text_42px));
                    //恢复选择字体大小
                    mTvSelectAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX ,getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));
                    // The selected flag marks which tab is active, so the unfocused branch below
                    // can keep that tab enlarged and its pane visible after focus moves into the
                    // pane.
                    mTvNewAddress.setSelected(true);
                    mTvSelectAddress.setSelected(false);
                    mNewAddressView.setVisibility(View.VISIBLE);
                    mSelectAddressView.setVisibility(View.GONE);
                }else{
                    // Focus left this tab: if it is still the active one, keep its large text and
                    // pane; the underline is hidden either way.
                    if(mTvNewAddress.isSelected()){
                        mTvNewAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.dm_text_42px));
                        mNewAddressView.setVisibility(View.VISIBLE);
                        mSelectAddressView.setVisibility(View.GONE);
                    }
                    mIvNewAddressLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        mTvSelectAddress.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    Logger.i(TAG, "mTvPreVip-----hasFocus");
                    mIvSelectAddressLine.setVisibility(View.VISIBLE);
                    //设置字体为选中的大小
                    mTvSelectAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.dm_text_42px));
                    //恢复为默认大小
                    mTvNewAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));

                    mTvNewAddress.setSelected(false);
                    mTvSelectAddress.setSelected(true);

                    mNewAddressView.setVisibility(View.GONE);
                    mSelectAddressView.setVisibility(View.VISIBLE);
                    // The list is fetched again every time this tab gains focus, so returning to
                    // it reloads the saved addresses.
                    getDataFromServer();
                }else{
                    if(mTvSelectAddress.isSelected()){
                        mTvSelectAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX , getResources().getDimension(R.dimen.dm_text_42px));

                        mNewAddressView.setVisibility(View.GONE);
                        mSelectAddressView.setVisibility(View.VISIBLE);
                    }

                    mIvSelectAddressLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        mAddressLV.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                /** 当前选中项在可见子视图中的位置 */
                int curPosition=curSelect-mAddressLV.getFirstVisiblePosition();
                if (hasFocus) {
                    /** 获得焦点时恢复上次选中项并显示焦点框 */
                    mainUpView.setVisibleWidget(false);
                    // Restoring the selection moves the list back to the remembered row before the
                    // frame is placed on it.
                    mAddressLV.setSelection(curSelect);
                    Logger.i(TAG, "onFocusChange  position===" + curPosition);
                    mainUpView.setFocusView(mAddressLV.getChildAt(curPosition), 1.0f);
                } else {
                    /* 失去焦点时取消选中项的高亮 */
                    mainUpView.setUnFocusView(mAddressLV.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }
            }
        });

        // 选中项变化时移动焦点框
        mAddressLV.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                Logger.i(TAG, "onItemSelected + i====" + i);
                if (mAddressLV.hasFocus()) {
                    mainUpView.setFocusView(view, 1.0f);
                }
                // Before curSelect is overwritten, the previous row's highlight is cleared using
                // the same visible-index conversion as above.
                if (curSelect != i) {
                    /** 位置改变时取消上一项的高亮 */
                    mainUpView.setUnFocusView(mAddressLV.getChildAt(curSelect - mAddressLV.getFirstVisiblePosition()));
                }
                // 记住当前焦点的位置.已携带到onFocusChange调用.
                curSelect = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected ");
            }
        });

        mAddressLV.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left is handled by hand: the next focusable view to the left is looked up and
                // focused, and the key is still reported as unhandled.
                if(event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                    View mView=mAddressLV.focusSearch(View.FOCUS_LEFT);
                    if(mView!=null)
                    mView.requestFocus();
                }else if(event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_DPAD_UP){
                    int position=mAddressLV.getSelectedItemPosition();
                    // Up on the first row is consumed so focus stays in the list instead of
                    // jumping to the tabs.
                    if(position==0){
                        return true;
                    }
                }
                return false;
            }
        });

        mAddressLV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                Logger.i(TAG,"position==="+position);
                //当选中的不是最后一个Item时，返回地址信息，否则选择新地址
                if(position!=mAddressList.size()-1){
                    Intent mIntent=new Intent();
                    // The bean is passed as an intent extra, so AddressBean has to be Serializable
                    // or Parcelable for this call to compile.
                    mIntent.putExtra("addressBean",mAddressList.get(position));
                    setResult(RESULT_OK,mIntent);
                    finish();
                }else{
                    // Choosing the sentinel moves focus to the form tab, whose focus listener
                    // swaps the panes.
                    mTvNewAddress.requestFocus();
                    mTvNewAddress.setSelected(true);
                    AnalyticManager.onEvent(AddressActivity.this,"TV3_new_address_click");
                }
            }
        });
    }

    private void refreshView(){
        // Appends the sentinel to the current list; the fetch success path builds a fresh list
        // first, so repeated fetches do not stack sentinels.
        if(mAddressList!=null){
           AddressBean bean=new AddressBean();
            bean.setName("使用新地址");
            mAddressList.add(bean);
        }
        adapter.setDataList(mAddressList);
    }

    private void getUserAddressList() {
        // Without the config or a logged-in user no request is sent and the list is left as it is.
        if (Constant.CONFIGBEAN ==null||Constant.userInfoDataBean==null) {
            return;
        }
        Logger.i(TAG, "getUserAddressList");
        Map<String, String> map = new HashMap<String, String>();
        // The timestamp is sent in whole seconds.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        map.put("accesstoken", Constant.accesstoken);
        // The signature is computed over time, uid and accesstoken before the sign key itself is
        // added.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        // Only parameter names are logged, not their values.
        Logger.i(TAG, "params===" + map.keySet());
        BeanParser<AddressInfoBean> parser = new BeanParser<>(AddressInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_mkt_addrget(), map,
                new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        mProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        mProgress.setVisibility(View.GONE);
                        AddressInfoBean infoBean = (AddressInfoBean) bean;

                        // A null bean means the request or parsing failed; a non-zero error code
                        // means the server refused. Both keep the old list and report separate
                        // analytics.
                        if (infoBean != null) {
                            if (infoBean.getErrorCode() == 0) {
                                // A successful reply replaces the list; a null data field leaves
                                // only the sentinel after refreshView.
                                mAddressList=new ArrayList<AddressBean>();

                                if(infoBean.getData()!=null)
                                    mAddressList.addAll(infoBean.getData());

                                refreshView();
                            } else {
                                showError();
                                NetUtil.analyticNetFail("lt_mkt_addrget");
                            }
                        } else {
                            showError();
                            NetUtil.analyticNetError("lt_mkt_addrget");
                        }
                    }
                });
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Highlights the focused row's container with the input frame and clears it on blur; only
        // the three text inputs also open the soft keyboard.
        switch (v.getId()){
            case R.id.et_address_name:
                if(hasFocus){
                    mLlytAddressName.setBackgroundResource(R.mipmap.ic_input_s);
                    InputMethodManager inputManager = (InputMethodManager) mEtAddressName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // showSoftInput with flag 0 asks for the keyboard when the name field takes
                    // focus, because TV focus moves by D-pad rather than by touch.
                    inputManager.showSoftInput(mEtAddressName, 0);
                }else{
                    mLlytAddressName.setBackgroundResource(0);
                }
                break;
            case R.id.et_address_phone:
                if(hasFocus){
                    mLlytAddressPhone.setBackgroundResource(R.mipmap.ic_input_s);
                    InputMethodManager inputManager = (InputMethodManager) mEtAddressPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtAddressPhone, 0);
                }else{
                    mLlytAddressPhone.setBackgroundResource(0);
                }
                break;
            case R.id.tv_address_location:
                if(hasFocus){
                    // The region row opens a picker on click, so no keyboard is requested here.
                    mLlytAddressLocation.setBackgroundResource(R.mipmap.ic_input_s);
                }else{
                    mLlytAddressLocation.setBackgroundResource(0);
                }
                break;
            case R.id.et_address_detail:
                if(hasFocus){
                    mLlytAddressDetail.setBackgroundResource(R.mipmap.ic_input_s);
                    InputMethodManager inputManager = (InputMethodManager) mEtAddressDetail.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtAddressDetail, 0);
                }else{
                    mLlytAddressDetail.setBackgroundResource(0);
                }
                break;
            case R.id.btn_commit_exchange:
                if(hasFocus){
                    mLlytCommit.setBackgroundResource(R.mipmap.ic_input_s);
                }else{
                    mLlytCommit.setBackgroundResource(0);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_address_location:
                // Clicking the region row opens the picker; clicking the save button runs
                // validation and, if it passes, the upload.
                showAddressPicker();
                break;
            case R.id.btn_commit_exchange:
               saveAddress();
                break;
        }
    }

    /**
     * 选择收货地址
     */
    private void showAddressPicker() {
        // A new dialog is built on every click, so each pick starts fresh and replaces the
        // previous province, city and district only on confirm.
        mCityPickerDialog = new CityPickerDialog2(this);

        mCityPickerDialog.setOnDialogConfirmClick(new CityPickerDialog2.OnDialogConfirmClick() {
            @Override
            public void onConfirmClick(ProvinceModel province, CityModel city, DistrictModel district) {
                mProvince=province;
                mCity=city;

                // An empty, dash-placeholder or "null" district name becomes an empty string, so
                // the region text shows only province and city.
                if(TextUtils.isEmpty(district.getName())||"——".equals(district.getName())||"null".equals(district.getName())){
                    district.setName("");
                }
                mCounty=district;

                // For example province "A", city "B" and a placeholder district give the label
                // "AB".
                mTvAddressLocation.setText(mProvince.getName() + mCity.getName()+mCounty.getName());
            }
        });
        mCityPickerDialog.show();

        // The key listener is attached after show; it only logs and returns false, so the dialog's
        // normal key handling still runs.
        mCityPickerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Logger.i(TAG, event.getAction() + "=====" + keyCode);
                return false;
            }
        });
    }

    /**
     * 保存地址信息
     */
    private void saveAddress(){
        // The form is read on each save attempt, so edits after a failed attempt are picked up.
        addressName=mEtAddressName.getText().toString().toString();
        addressPhone=mEtAddressPhone.getText().toString().toString();
        addressLocation=mTvAddressLocation.getText().toString().toString();
        addressDetail=mEtAddressDetail.getText().toString().toString();

        // Checks run in order and only the first failure is shown; the upload runs only when all
        // pass.
        if(TextUtils.isEmpty(addressName)){
            PromptManager.showBottomMessage(this,"收件人姓名不能为空!");
        }else if(TextUtils.isEmpty(addressPhone)){
            PromptManager.showBottomMessage(this,"手机号码不能为空！");
        }else if(!isMobileNO(addressPhone)){
            PromptManager.showBottomMessage(this,"手机号码输入有误！");
        }else if(TextUtils.isEmpty(addressLocation)){
            PromptManager.showBottomMessage(this,"所在区域不能为空!");
        }else if(TextUtils.isEmpty(addressDetail)){
            PromptManager.showBottomMessage(this,"详细地址不能为空!");
        }else if(addressDetail.length()<5){
            PromptManager.showBottomMessage(this,"详细地址不能少于5个字符！");
        }
        else{
            uploadNewAddress();
        }
    }

    @Override
    public void getDataFromServer() {
        this.getUserAddressList();
    }

    /**
     * 添加地址
     */
    private void uploadNewAddress(){
        // Same guard as the fetch: without config or a user nothing is posted and no analytics
        // event is sent.
        if (Constant.CONFIGBEAN ==null||Constant.userInfoDataBean==null) {
            return;
        }
        Logger.i(TAG, "commitAddress");
        Map<String, String> map = new HashMap<String, String>();
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        map.put("accesstoken", Constant.accesstoken);
        AddressBean addressBean=new AddressBean();
        // Id 0 is sent for a new address; on success it is replaced with the id the server
        // returns.
        addressBean.setId(0);
        addressBean.setName(addressName);
        addressBean.setMobile(addressPhone);
        addressBean.setUid(Constant.userInfoDataBean.getUid());
        // Province, city and district ids come from the picker models, so a confirmed pick is
        // required before upload.
        addressBean.setProvince(mProvince.getPid());
        addressBean.setCity(mCity.getPid());
        addressBean.setCounty(mCounty.getPid());

        addressBean.setProvince_name(mProvince.getName());
        addressBean.setCity_name(mCity.getName());
        addressBean.setCounty_name(mCounty.getName());
        addressBean.setStreet(addressDetail);
        // The whole address is sent as one JSON string under "info", and that string is part of
        // the signed parameters.
        map.put("info",new Gson().toJson(addressBean));
        // Signed after "info" is added, so the signature covers time, uid, accesstoken and info.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        Logger.i(TAG, "params===" + map.keySet());
        BeanParser<UpdateAddresInfoBean> parser = new BeanParser<>(UpdateAddresInfoBean.class);
        Logger.i(TAG, "url===" + Constant.CONFIGBEAN.getLt_mkt_addrset());
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_mkt_addrset(), map,
                new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        mProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        mProgress.setVisibility(View.GONE);
                        UpdateAddresInfoBean infoBean = (UpdateAddresInfoBean) bean;
                       // Three outcomes are recorded: success returns the bean and closes, a
                       // server error code and a null reply only show a message and keep the form
                       // open.
                       if(infoBean!=null){
                           if (infoBean.getErrorCode() == 0) {
                                PromptManager.showBottomMessage(AddressActivity.this,"保存地址成功");
                               commitAddressResult.put("commit_result","commit_success");

                                // The bean returned to the caller carries the server-assigned id
                                // instead of 0.
                                addressBean.setId(infoBean.getData());
                               Intent mIntent=new Intent();
                               mIntent.putExtra("addressBean",addressBean);
                               setResult(RESULT_OK,mIntent);
                               finish();
                           }  else{
                               PromptManager.showBottomMessage(AddressActivity.this,"保存地址失败！");
                               commitAddressResult.put("commit_result","commit_fail");
                           }
                       }else{
                           PromptManager.showBottomMessage(AddressActivity.this,"保存地址请求失败！");
                           commitAddressResult.put("commit_result","commit_request_fail");
                       }

                        // Sent for each of the three outcomes with the value just written into the
                        // shared map.
                        AnalyticManager.onEvent(AddressActivity.this,"TV3_commit_new_address_result",commitAddressResult);
                    }
                });
    }


    private boolean isMobileNO(String mobiles){
        // matches() must match the whole string, so exactly 11 ASCII digits pass, while 10 digits
        // or text with spaces or a plus sign fail.
        return mobiles.matches("[0-9]{11}");
    }

    @Override
    protected void onDestroy() {
        // Removes the entry added in setContentLayout before the base teardown runs.
        BaseApplication.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is applied again on every resume, so a skin changed on another screen shows
        // when the user returns.
        String skinPath= SetSkinUtils.getSkinPath(this);

        // The default skin uses the bundled background; any other skin path loads the same named
        // image from that skin.
        if("defaultSkin".equals(skinPath)){
            findViewById(R.id.llyt_address_root_view).setBackgroundResource(R.mipmap.ic_category_bg);
        }else{
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_address_root_view),skinPath,"ic_category_bg");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Keyboard actions move focus along the form: name to phone, phone to region row, detail
        // to the save button.
        switch (v.getId()){
            case R.id.et_address_name:
                if (actionId == EditorInfo.IME_ACTION_DONE
                        ||actionId==EditorInfo.IME_ACTION_NEXT
                        ||actionId==EditorInfo.IME_NULL ) {
                    mEtAddressPhone.requestFocus();
                    return  true;
                }
                break;
            case R.id.et_address_phone:
                if (actionId == EditorInfo.IME_ACTION_DONE
                        ||actionId==EditorInfo.IME_ACTION_NEXT
                        ||actionId==EditorInfo.IME_NULL ) {
                    InputMethodManager inputManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before focus moves to the region row, which takes no
                    // typing.
                    if(inputManager.isActive()){
                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    mTvAddressLocation.requestFocus();
                    return  true;
                }
                break;
            case R.id.et_address_detail:
                if (actionId == EditorInfo.IME_ACTION_DONE
                        ||actionId==EditorInfo.IME_ACTION_NEXT
                        ||actionId==EditorInfo.IME_NULL ) {
                    InputMethodManager inputManager = (InputMethodManager)  v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputManager.isActive()){
                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    // After the detail field the save button takes focus, so one more confirm
                    // press submits.
                    mBtnCommit.requestFocus();
                    return  true;
                }
                break;
        }
        // Actions from other fields, or other action ids, are left for default handling.
        return false;
    }
}

/*
 * Dialog with three linked wheels for province, city and district, loaded from the address
 * database and driven by the D-pad. A change on one level rebuilds the levels below it, going from
 * updateCities to updateAreas, and resets each lower wheel to its first row. The current name and
 * model fields, together with the name-keyed maps, are the state these steps share. Pressing
 * centre or Enter on any wheel dismisses the dialog and passes the three current models to the
 * listener. onCreate has to run its setup steps in its fixed order.
 */
package com.belnomex.bevatv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.bean.AddressModel;
import com.belnomex.bevatv.db.AddressDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener;
import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择器
 */
public class CityPickerDialog extends Dialog implements OnWheelChangedListener {
    /**
     * Indexed by the province wheel position. updateCities reads it with
     * mViewProvince.getCurrentItem().
     */
    protected List<AddressModel> mProvinceDatas;// 所有省
    protected AddressModel mCurrentProvice;// 当前省
    protected AddressModel mCurrentCity;// 当前市
    protected AddressModel mCurrentDistrict;// 当前区

    /**
     * key - 省 value - 市s
     */
    protected Map<String, List<AddressModel>> mCitisDatasMap = new HashMap<>();

    /**
     * key - 市 values - 区s
     */
    protected Map<String, List<AddressModel>> mDistrictDatasMap = new HashMap<>();

    /**
     * key - 区 values - 邮编
     */
    protected Map<String, List<AddressModel>> mZipcodeDatasMap = new HashMap<>();

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 当前区的邮政编码
     */
    protected String mCurrentZipCode = "";

    /**
     * Size bounds passed to every AddressTextAdapter this dialog builds.
     */
    private int maxsize = 24;
    private int minsize = 14;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Context context;
    private AddressDBOptions addressDBOptions;
    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter districtAdapter;
    /**
     * Must be set before the user confirms, because each key handler calls it directly.
     */
    private OnDialogConfirmClick listener;
    /**
     * Marker images, one per wheel, shown only while that wheel has focus.
     */
    private ImageView mIvProvince;
    private ImageView mIvCity;
    private ImageView mIvDistrict;
    private LinearLayout rootView;
    private ProgressBar progressBar;

    /**
     * Receives the province, city and district models that were current when the user confirmed.
     */
    public interface OnDialogConfirmClick {
        void onConfirmClick(AddressModel provice, AddressModel city, AddressModel district);
    }

    /**
     * The context is kept so that adapters can be built later, after onCreate.
     */
    public CityPickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }


    public void setOnDialogConfirmClick(OnDialogConfirmClick listener) {
        this.listener = listener;
    }

    /**
     * 设置滚轮数据
     */
    private void setUpData() {
        // The province adapter must exist before updateCities runs, since updateCities passes it
        // to setTextviewColor.
        provinceAdapter = new AddressTextAdapter(context, mProvinceDatas, 0, maxsize, minsize, mViewProvince.getResources().getColor(R.color.white));
        mViewProvince.setViewAdapter(provinceAdapter);

        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        // Only the province wheel wraps around. The city and district wheels stop at their ends.
        mViewProvince.setCyclic(true);
        mViewCity.setCyclic(false);
        mViewDistrict.setCyclic(false);
        updateCities();
        updateAreas();
    }

    /**
     * 根据当前的市，更新区列表
     */
    private void updateAreas() {
        // Reads the city from the current province's list, so mCurrentProviceName must already be
        // set. For example, with the city wheel at 3, the fourth city becomes current and its
        // district list fills the district wheel.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName).get(pCurrent).getName();
        mCurrentCity = mCitisDatasMap.get(mCurrentProviceName).get(pCurrent);
        setTextviewColor(mCurrentCityName, cityAdapter);
        List<AddressModel> areas = mDistrictDatasMap.get(mCurrentCityName);

        // A missing district list becomes an empty wheel instead of a null adapter list.
        if (areas == null) {
            areas = new ArrayList<>();
        }

        districtAdapter = new AddressTextAdapter(context, areas, 0, maxsize, minsize, mViewDistrict.getResources().getColor(R.color.white));
        mViewDistrict.setViewAdapter(districtAdapter);
        // Resetting the wheel to row 0 keeps it matched with mCurrentDistrict, which is also taken
        // from index 0.
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName).get(0).getName();
        mCurrentDistrict = mDistrictDatasMap.get(mCurrentCityName).get(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Province wheel index gives the current province. For example, index 2 selects the third
        // entry of mProvinceDatas, and its name is the key for its cities.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas.get(pCurrent).getName();
        mCurrentProvice = mProvinceDatas.get(pCurrent);
        setTextviewColor(mCurrentProviceName, provinceAdapter);
        List<AddressModel> cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities == null) {
            cities = new ArrayList<>();
        }

        cityAdapter = new AddressTextAdapter(context, cities, 0, maxsize, minsize, mViewCity.getResources().getColor(R.color.white));
        mViewCity.setViewAdapter(cityAdapter);
        // Any new province starts at its first city.
        mViewCity.setCurrentItem(0);
        // Must come after the city adapter is set and reset, because updateAreas reads the city
        // wheel's current item.
        updateAreas();
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int currentItem;
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            currentItem = mViewDistrict.getCurrentItem();
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName).get(currentItem).getName();
            Logger.i("TAG", "mCurrentDistrictName" + mCurrentDistrictName);
            mCurrentDistrict = mDistrictDatasMap.get(mCurrentCityName).get(currentItem);
            setTextviewColor(mCurrentDistrictName, districtAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_picker_dialog);
        initViews();
        initListener();
        initWiget();
        mViewProvince.requestFocus();
    }


    private void initWiget() {
        long time = System.currentTimeMillis();
        // The list for id 0 becomes the province list. Each province's pid then fetches its
        // cities, and each city's pid fetches its districts, so there is one query per province
        // and one per city.
        mProvinceDatas = addressDBOptions.getAddressList(0);
        for (int i = 0; i < mProvinceDatas.size(); i++) {
            //根据省ID获取城市
            List<AddressModel> addressList = addressDBOptions.getAddressList(mProvinceDatas.get(i).getPid());
            for (int j = 0; j < addressList.size(); j++) {
                //根据城市ID获取县区
                List<AddressModel> addressList2 = addressDBOptions.getAddressList(addressList.get(j).getPid());
                if (addressList2 != null && addressList2.size() > 0) {
                    // Keys are names, so a city name that appears under two provinces keeps only
                    // the district list stored last. The same holds for province names in
                    // mCitisDatasMap.
                    mDistrictDatasMap.put(addressList.get(j).getName(), addressList2);
                } else {
                    // For example, a city with no districts gets a one-row list holding "——". This
                    // way the district wheel always has a row and get(0) in updateAreas finds an
                    // entry.
                    List<AddressModel> distrinctNameNoResult = new ArrayList<>();
                    distrinctNameNoResult.add(new AddressModel("——", 0, addressList.get(j).getPid()));
                    //键值：市名   内容：区
                    mDistrictDatasMap.put(addressList.get(j).getName(), distrinctNameNoResult);
                }
            }
            //键值：省名    内容：市
            mCitisDatasMap.put(mProvinceDatas.get(i).getName(), addressList);
        }
        // Presets the current names from the first province, city and district. Falls back to "——"
        // when the first city has no usable district.
        if (mProvinceDatas != null && !mProvinceDatas.isEmpty()) {
            mCurrentProviceName = mProvinceDatas.get(0).getName();
            List<AddressModel> addressModels = mCitisDatasMap.get(mCurrentProviceName);
            if (addressModels != null && !addressModels.isEmpty()) {
                mCurrentCityName = addressModels.get(0).getName();
                List<AddressModel> addressModels1 = mDistrictDatasMap.get(mCurrentCityName);
                Logger.i("TAG", "cityList.get(0).getPid()=====" + addressModels.get(0).getPid());
                if (addressModels1 != null && addressModels1.size() > 0 && addressModels1.get(0) != null) {
                    mCurrentDistrictName = addressModels1.get(0).getName();
                    Logger.i("TAG", "mCurrentDistrictName" + mCurrentDistrictName);
                    mCurrentDistrict = addressModels1.get(0);
                } else {
                    mCurrentDistrictName = "——";
                }
            }
        }
        // Logs the load time in milliseconds.
        Logger.i("TAG", "shijian=====" + (System.currentTimeMillis() - time));
        // setUpData then recomputes the current selections from the wheels' positions.
        setUpData();
    }

    private void initListener() {
        // All three wheels report changes to onChanged.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);


        mViewProvince.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up and down move one row, and the city wheel is rebuilt directly here. Returning
                // false leaves the key unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
                    int currentItem = mViewProvince.getCurrentItem();

                    int nextCurrent =currentItem+1;
                    mViewProvince.setCurrentItem(nextCurrent);
                    updateCities();
                }else if (event.getAction() == KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_DPAD_UP) {
                    int currentItem = mViewProvince.getCurrentItem();
                    int nextCurrent =currentItem-1;
                    mViewProvince.setCurrentItem(nextCurrent);
                    updateCities();
                }else if(event.getAction() == KeyEvent.ACTION_DOWN&&(keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_ENTER)){
                    // The dialog is dismissed first, and then the current models are reported.
                    dismiss();
                    listener.onConfirmClick(mCurrentProvice, mCurrentCity,mCurrentDistrict);
                }
                return false;
            }
        });

        mViewCity.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same handling as the province wheel, except that only the district level is
                // rebuilt.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int currentItem = mViewCity.getCurrentItem();
                    int nextCurrent = currentItem + 1;
                    mViewCity.setCurrentItem(nextCurrent);
                    updateAreas();
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int currentItem = mViewCity.getCurrentItem();
                    int nextCurrent = currentItem - 1;
                    mViewCity.setCurrentItem(nextCurrent);
                    updateAreas();
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    dismiss();
                    listener.onConfirmClick(mCurrentProvice, mCurrentCity, mCurrentDistrict);
                }
                return false;
            }
        });

        mViewDistrict.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Moves the wheel only. In the code shown, district fields are updated only by
                // onChanged and updateAreas.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int currentItem = mViewDistrict.getCurrentItem();

                    int nextCurrent = currentItem + 1;
                    mViewDistrict.setCurrentItem(nextCurrent);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int currentItem = mViewDistrict.getCurrentItem();
                    int nextCurrent = currentItem - 1;
                    mViewDistrict.setCurrentItem(nextCurrent);

                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    dismiss();
                    listener.onConfirmClick(mCurrentProvice, mCurrentCity, mCurrentDistrict);
                }
                return false;
            }
        });

        mViewProvince.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // INVISIBLE keeps the marker's space, so the layout does not shift as focus moves
                // between wheels.
                if (hasFocus) {
                    mIvProvince.setVisibility(View.VISIBLE);
                } else {
                    mIvProvince.setVisibility(View.INVISIBLE);
                }
            }
        });

        mViewCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvCity.setVisibility(View.VISIBLE);
                } else {
                    mIvCity.setVisibility(View.INVISIBLE);
                }
            }
        });

        mViewDistrict.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvDistrict.setVisibility(View.VISIBLE);
                } else {
                    mIvDistrict.setVisibility(View.INVISIBLE);
                }

            }
        });


    }

    /**
     * Looks up the views from address_picker_dialog. This must run after setContentView.
     */
    private void initViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province_view);
        mViewCity = (WheelView) findViewById(R.id.id_city_view);
        mViewDistrict = (WheelView) findViewById(R.id.id_district_view);

        mIvProvince = (ImageView) this.findViewById(R.id.iv_province_view);
        mIvCity = (ImageView) this.findViewById(R.id.iv_city_view);
        mIvDistrict = (ImageView) this.findViewById(R.id.iv_district_view);

        rootView = (LinearLayout) findViewById(R.id.ll_root);
        progressBar = (ProgressBar) findViewById(R.id.progress_address);
    }

    /**
     * Shows each AddressModel's name in the city_picker_item layout, with the text in tempValue.
     * Every instance here starts at item 0 in white.
     */
    public class AddressTextAdapter extends AbstractWheelTextAdapter {
        List<AddressModel> list;

        protected AddressTextAdapter(Context context, List<AddressModel> list, int currentItem, int maxsize, int minsize, int color) {
            super(context, R.layout.city_picker_item, 0, currentItem, maxsize, minsize, color);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Defers fully to the library, which recycles cachedView when one is given.
            View item = super.getItem(index, cachedView, parent);
            return item;
        }


        @Override
        public int getItemsCount() {
            // An empty list gives a wheel with no rows.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getName();
        }
    }

    /**
     * 设置选中项与其他项的字体颜色
     */
    public void setTextviewColor(String curriteItemText, AddressTextAdapter adapter) {
        // Colours the views the adapter currently holds by matching their text against the
        // selected name. Each match turns white and the rest take the picker colour, so duplicate
        // names are all highlighted. Colours are always taken from mViewCity's resources,
        // whichever adapter is passed.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextColor(mViewCity.getResources().getColor(R.color.white));
            } else {
                textvew.setTextColor(mViewCity.getResources().getColor(R.color.address_picker_text_color));
            }
        }
    }
}

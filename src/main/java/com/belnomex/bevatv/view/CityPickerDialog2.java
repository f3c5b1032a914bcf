/*
 * Shows a three-wheel province, city and district picker for remote-control keys, loading its data
 * from an XML asset when the dialog is created. onCreate binds the views, registers listeners,
 * parses the asset into a province list plus two name-keyed maps, then fills the wheels. Moving
 * the province wheel rebuilds the city adapter and, through updateAreas, the district adapter,
 * each reset to item 0; moving the city wheel rebuilds only the district adapter. The current
 * province, city and district models live in fields that each change updates, and centre or Enter
 * on any wheel dismisses the dialog and hands those three models to the confirm listener.
 */
package com.belnomex.bevatv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.db.AddressDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.lljjcoder.citypickerview.model.CityModel;
import com.lljjcoder.citypickerview.model.DistrictModel;
import com.lljjcoder.citypickerview.model.ProvinceModel;
import com.lljjcoder.citypickerview.utils.XmlParserHandler;
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener;
import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter;
import com.evvator.tv.erge.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Listens to its own three wheels; onChanged tells them apart by reference.
 */
public class CityPickerDialog2 extends Dialog implements OnWheelChangedListener {

    private Context context;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private AddressDBOptions addressDBOptions;
    private AddressTextAdapter districtAdapter,cityAdapter,provinceAdapter;
    /**
     * Called on confirm without a null check, so it must be set before the user can press centre
     * or Enter.
     */
    private OnDialogConfirmClick listener;
    private ProgressBar progressBar;
    private LinearLayout rootView;//主布局控件
    private ImageView mIvProvince,mIvCity,mIvDistrict;
    /**
     * Province name to its city list, filled by initProvinceDatas; updateCities looks up the
     * current province here.
     */
    protected Map<String, List<CityModel>> mCitisDatasMap = new HashMap<String, List<CityModel>>();
    /**
     * City name to its district list; each parsed city gets an entry, a one-item "——" placeholder
     * when it has none. Keys are names only, so two cities sharing a name share whichever list was
     * stored last.
     */
    protected Map<String, List<DistrictModel>> mDistrictDatasMap = new HashMap<String, List<DistrictModel>>();
    /**
     * 所有省
     */
    protected List<ProvinceModel> mProvinceDatas;
    /**
     * 当前省名称
     */
    protected String mCurrentProviceName;

    /**
     * 当前市名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 当前市
     */
    protected CityModel mCurrentCity;
    /**
     * 当前区
     */
    protected DistrictModel mCurrentDistrict;
    /**
     * Current province model, handed to the confirm listener together with mCurrentCity and
     * mCurrentDistrict.
     */
    protected ProvinceModel mCurrentProvice;

    /**
     * City maxsize
     */
    private int maxsize = 24;

    /**
     * City miniumsize
     */
    private int minsize = 14;

    public void setOnDialogConfirmClick(OnDialogConfirmClick listener) {
        this.listener = listener;
    }

    /**
     * Receives the three models current at the key press; the district is the "——" placeholder
     * model when the selected city was parsed without districts.
     */
    public interface OnDialogConfirmClick {
        void onConfirmClick(ProvinceModel proviceModel,CityModel cityModel,DistrictModel districtModel);
    }

    /**
     * The context is kept because the asset data and the wheel adapters are built from it in
     * onCreate, not here.
     */
    public CityPickerDialog2(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * 将省市区数据填充到各WheelView中
     */
    private void setUpData() {

        // The province adapter starts with item 0; updateCities then recolours whichever row
        // matches the selected province name.
        provinceAdapter = new AddressTextAdapter<>(context,mProvinceDatas,
                0, maxsize, minsize,mViewProvince.getResources().getColor(R.color.white));

        mViewProvince.setViewAdapter(provinceAdapter);
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Only the province wheel wraps around, so moving up from the first province can reach the
        // last; city and district lists stop at their ends.
        mViewProvince.setCyclic(true);//省份循环滚动
        mViewCity.setCyclic(false);//城市不循环滚动
        mViewDistrict.setCyclic(false);//地区不循环滚动
        // Order matters: updateCities sets mCurrentProviceName, which updateAreas needs to find
        // the city list; updateCities also ends with its own updateAreas call.
        updateCities();
        updateAreas();
    }
    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Reads the city wheel's position and looks it up in the current province's list, so
        // mCurrentProviceName must already be set; for example, position 2 picks the third city of
        // that province.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)
                .get(pCurrent).getName();
        mCurrentCity = mCitisDatasMap.get(mCurrentProviceName)
                .get(pCurrent);
        setTextviewColor(mCurrentCityName, cityAdapter);
        // A city missing from the map gets an empty adapter rather than a null list.
        List<DistrictModel> areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new ArrayList<DistrictModel>();
        }

        districtAdapter = new AddressTextAdapter<>(context,areas,
                0, maxsize, minsize,mViewDistrict.getResources().getColor(R.color.white));

        mViewDistrict.setViewAdapter(districtAdapter);
        // The district wheel restarts at 0 whenever the city changes, and the current district
        // becomes that list's first entry, which is the "——" placeholder for a city parsed without
        // districts.
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)
                .get(0).getName();
        mCurrentDistrict = mDistrictDatasMap.get(mCurrentCityName)
                .get(0);
    }

    private void updateCities() {
        // The province index maps straight into mProvinceDatas, the same list the province adapter
        // shows, so wheel position and model agree.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas.get(pCurrent).getName();
        mCurrentProvice = mProvinceDatas.get(pCurrent);
        setTextviewColor(mCurrentProviceName, provinceAdapter);
        List<CityModel> cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new ArrayList<CityModel>();
        }
        cityAdapter = new AddressTextAdapter<>(context,cities,
                0, maxsize, minsize,mViewCity.getResources().getColor(R.color.white));

        mViewCity.setViewAdapter(cityAdapter);
        // Each province change restarts the city wheel at its first city before updateAreas reads
        // that position.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change cascades to cities and districts, a city change to districts only.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {

            updateAreas();
        } else if (wheel == mViewDistrict) {
            // District changes rebuild no adapter; they only refresh the current district fields
            // and the highlight.
            int currentItem = mViewDistrict.getCurrentItem();
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)
                    .get(currentItem).getName();
            Logger.i("TAG","mCurrentDistrictName"+ mCurrentDistrictName);
            mCurrentDistrict = mDistrictDatasMap.get(mCurrentCityName)
                    .get(currentItem);
            setTextviewColor(mCurrentDistrictName, districtAdapter);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_picker_dialog);
        // Views must be bound first because initListener and initWiget dereference the wheel
        // fields; the data is loaded after the listeners are in place.
        initViews();
        initListener();
        initWiget();
        // The province wheel starts focused, so the first DPAD keys go to it and its focus
        // listener shows its indicator image.
        mViewProvince.requestFocus();
    }

    private void initWiget() {
        initProvinceDatas(context);
        setUpData();//将数据填充到picker中
    }


    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas(Context context) {
        long time = System.currentTimeMillis();
        AssetManager asset = context.getAssets();
        try {
            // Parses the asset with XmlParserHandler into ProvinceModel objects, each carrying its
            // city list and each city its district list.
            InputStream input = asset.open("bevaprovince.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            mProvinceDatas = handler.getDataList();
            // Seeds the current names from the first province, city and district; if that first
            // city has no districts the name becomes the "——" placeholder and mCurrentDistrict
            // stays unset.
            if (mProvinceDatas != null && !mProvinceDatas.isEmpty()) {
                mCurrentProviceName = mProvinceDatas.get(0).getName();
                List<CityModel> cityList = mProvinceDatas.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    if (districtList != null && districtList.size() > 0 &&
                            districtList.get(0) != null) {
                        mCurrentDistrictName = districtList.get(0).getName();
                        Logger.i("TAG","mCurrentDistrictName"+ mCurrentDistrictName);
                        mCurrentDistrict = districtList.get(0);
                    } else {
                        mCurrentDistrictName = "——";
                    }
                }
            }
            // Builds both lookup maps for every province and every one of its cities.
            for (int i = 0; i < mProvinceDatas.size(); i++) {
                List<CityModel> cityList = mProvinceDatas.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    //如果该城市下没有区，则自己设置一个占位对象。
                    if (districtList != null && districtList.size() > 0) {
                        mDistrictDatasMap.put(cityList.get(j).getName(), districtList);
                    } else {
                        List<DistrictModel> distrinctDataNoResult = new ArrayList<>();
                        distrinctDataNoResult.add(new DistrictModel("——", 0));
                        mDistrictDatasMap.put(cityList.get(j).getName(), distrinctDataNoResult);
                    }
                }
                mCitisDatasMap.put(mProvinceDatas.get(i).getName(), cityList);
            }

            Logger.i("TAG","time===="+(System.currentTimeMillis()-time));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        // The dialog itself receives scroll changes from all three wheels through onChanged.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        // DPAD up and down on a focused wheel move it by one item and refresh the dependent wheels
        // at once; returning false leaves the key unconsumed, so it still reaches the view's
        // default handling.
        mViewProvince.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //向下摇
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int currentItem = mViewProvince.getCurrentItem();
                    mViewProvince.setCurrentItem(currentItem + 1);
                    updateCities();
                    //向上摇
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int currentItem = mViewProvince.getCurrentItem();
                    mViewProvince.setCurrentItem(currentItem - 1);
                    updateCities();
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {//点击选择
                    // Confirm dismisses first, then reports the province, city and district models
                    // as they stand at the key press.
                    CityPickerDialog2.this.dismiss();
                    listener.onConfirmClick(mCurrentProvice,mCurrentCity,mCurrentDistrict);
                }
                return false;
            }
        });

        // Same key handling for the city wheel, refreshing only the district wheel.
        mViewCity.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //向下摇
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int currentItem = mViewCity.getCurrentItem();
                    mViewCity.setCurrentItem(currentItem + 1);
                    updateAreas();
                    //向上摇
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int currentItem = mViewCity.getCurrentItem();
                    mViewCity.setCurrentItem(currentItem - 1);
                    updateAreas();
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {//点击选择

                    CityPickerDialog2.this.dismiss();
                    listener.onConfirmClick(mCurrentProvice,mCurrentCity,mCurrentDistrict);
                }
                return false;
            }
        });
        // District keys move the wheel without calling any update method, so in this class the
        // current district fields follow only through onChanged.
        mViewDistrict.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //向下摇
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int currentItem = mViewDistrict.getCurrentItem();
                    mViewDistrict.setCurrentItem(currentItem + 1);
                    //向上摇
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int currentItem = mViewDistrict.getCurrentItem();
                    mViewDistrict.setCurrentItem(currentItem - 1);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {//点击选择
                    CityPickerDialog2.this.dismiss();
                    listener.onConfirmClick(mCurrentProvice,mCurrentCity,mCurrentDistrict);
                }
                return false;
            }
        });

        // Each wheel's indicator image shows only while that wheel has focus, marking which column
        // the remote is driving.
        mViewProvince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mIvProvince.setVisibility(View.VISIBLE);
                }else{
                    mIvProvince.setVisibility(View.INVISIBLE);
                }
            }
        });
        mViewCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mIvCity.setVisibility(View.VISIBLE);
                }else{
                    mIvCity.setVisibility(View.INVISIBLE);
                }
            }
        });
        mViewDistrict.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mIvDistrict.setVisibility(View.VISIBLE);
                }else{
                    mIvDistrict.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province_view);
        mViewCity = (WheelView) findViewById(R.id.id_city_view);
        mViewDistrict = (WheelView) findViewById(R.id.id_district_view);
        mIvProvince = (ImageView) findViewById(R.id.iv_province_view);
        mIvCity = (ImageView) findViewById(R.id.iv_city_view);
        mIvDistrict = (ImageView) findViewById(R.id.iv_district_view);
        rootView = (LinearLayout) findViewById(R.id.ll_root);
        progressBar = (ProgressBar) findViewById(R.id.progress_address);
    }

    /**
     * Textview ColorSetting
     */
    public void setTextviewColor(String curriteItemText, AddressTextAdapter adapter) {
        // Recolours the adapter's views: the one whose text equals the given name turns white, all
        // others get address_picker_text_color; the match is by exact string, so an unmatched name
        // leaves every view in the normal colour.
        ArrayList<View> testViews = adapter.getTestViews();
        int size = testViews.size();
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) testViews.get(i);
            String currentText = tv.getText().toString();
            if (curriteItemText.equals(currentText)) {
                tv.setTextColor(mViewCity.getResources().getColor(R.color.white));
            } else {
                tv.setTextColor(mViewCity.getResources().getColor(R.color.address_picker_text_color));
            }
        }
    }


    /**
     * Inner adapter that lists any model list; each row inflates city_picker_item and puts its
     * text in tempValue.
     */
    public class AddressTextAdapter<T> extends AbstractWheelTextAdapter {
        List<T> list;

        protected AddressTextAdapter(Context context, List<T> list, int currentItem,
                                     int maxsize, int minsize, int textColor) {
            super(context, R.layout.city_picker_item, NO_RESOURCE, currentItem, maxsize, minsize, textColor);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // The count follows the list passed in, so an empty list gives an empty wheel.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Shows getName for province, city or district models and an empty string for any
            // other element type.
            return list.get(index) instanceof ProvinceModel ? ((ProvinceModel) list.get(index)).getName()
                    : (list.get(index) instanceof CityModel ? ((CityModel) list.get(index)).getName()
                    : (list.get(index) instanceof DistrictModel ? ((DistrictModel) list.get(index)).getName() : ""));
        }
    }
}

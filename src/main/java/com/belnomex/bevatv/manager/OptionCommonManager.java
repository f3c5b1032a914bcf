/*
 * Caches server-sent option key/value pairs in the database, then rebuilds typed option objects
 * from that cache for the app's getters. updateOption writes each usable pair to the cache,
 * records the current app version in shared preferences and calls getOption. getOption walks only
 * the keys registered in mOptionClass, parses each cached JSON string with Gson into the
 * registered type and keeps the result in mOptionBean. The getters read mOptionBean alone, so they
 * return their fallbacks (null, an empty string or a built-in link) until getOption has run at
 * least once. A key that is cached but not registered is stored yet never parsed.
 */
package com.belnomex.bevatv.manager;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.CacheBean;
import com.belnomex.bevatv.bean.config.MineInfoBean;
import com.belnomex.bevatv.bean.config.MineItemInfoBean;
import com.belnomex.bevatv.bean.config.OptionCommonBean;
import com.belnomex.bevatv.bean.config.SearchFilterBean;
import com.belnomex.bevatv.bean.config.SearchInfoBean;
import com.belnomex.bevatv.bean.config.StaticLinkBean;
import com.belnomex.bevatv.bean.home.NaviBean;
import com.belnomex.bevatv.bean.home.SubNaviBean;
import com.belnomex.bevatv.bean.vip.VipInfoBean;
import com.belnomex.bevatv.bean.vip.VipPrivilegeBean;
import com.belnomex.bevatv.db.DBManager;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.SystemUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OptionCommonManager {
    private static OptionCommonManager mInstance;
    private Gson mGson = new Gson();
    /**
     * Maps each option key to the Gson target type. Only these keys are ever parsed, and every
     * getter's cast depends on the type registered for its key here.
     */
    private Map<String, Type> mOptionClass = new HashMap<>();
    /**
     * Parsed option objects by key. This map starts empty and is rebuilt from scratch on each
     * getOption call.
     */
    private Map<String, Object> mOptionBean = new HashMap<>();

    private OptionCommonManager(){
        // The anonymous TypeToken subclass keeps the generic type List<NaviBean>, which a plain
        // class literal would lose to erasure, so Gson builds NaviBean elements rather than maps.
        mOptionClass.put("app_navi_v2", new TypeToken<List<NaviBean>>(){}.getType());
        mOptionClass.put("app_view_vip", new TypeToken<VipInfoBean>(){}.getType());
        mOptionClass.put("app_view_h5", new TypeToken<StaticLinkBean>(){}.getType());
        mOptionClass.put("app_view_search", new TypeToken<SearchInfoBean>(){}.getType());
        mOptionClass.put("app_view_my", new TypeToken<MineInfoBean>(){}.getType());
        mOptionClass.put("app_search_filter", new TypeToken<SearchFilterBean>(){}.getType());
    }

    /**
     * Lazily creates the single instance on first use; every caller shares the same mOptionBean
     * map.
     */
    public static OptionCommonManager getInstance() {
        if(mInstance == null){
            synchronized (OptionCommonManager.class){
                if(mInstance == null){
                    mInstance = new OptionCommonManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null or empty list returns at once, so neither the version is recorded nor the objects
     * reloaded. Pairs with an empty key or value are skipped, and cached keys absent from the list
     * keep their old values.
     */
    public void updateOption(List<OptionCommonBean> options){
        if(options == null || options.isEmpty())
            return;
        for(OptionCommonBean bean : options){
            String key = bean.getKey();
            String value = bean.getValue();
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                CacheBean cache = new CacheBean(key, value);
                DBManager.addCache(cache);
            }
        }
        // Reloads right after caching so the in-memory objects match what was just stored.
        SharedPreferencesUtil.setOptionSwitchVersion(SystemUtil.getAppVersion(BVApplication.getContext()));
        getOption();
    }

    public void getOption(){
        // Clearing first means a key whose cache is now empty or malformed drops out instead of
        // keeping a stale object.
        mOptionBean.clear();
        Iterator<String> iterator = mOptionClass.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            String value = DBManager.getCache(key);
            if(TextUtils.isEmpty(value))
                continue;
            try{
                Object bean = mGson.fromJson(value, mOptionClass.get(key));
                if(bean != null){
                    mOptionBean.put(key, bean);
                }
            }catch(JsonSyntaxException exception){
                exception.printStackTrace();
            }
        }
    }

    public List<NaviBean> getNavi(){
        Object object = mOptionBean.get("app_navi_v2");
        // The cast matches the List<NaviBean> type registered for this key in the constructor.
        return object != null ? (List<NaviBean>)object : null;
    }

    /**
     * Returns the sub-navigation of the first top-level navigation entry, or null when the list is
     * missing or empty or that first entry is null.
     */
    public List<SubNaviBean> getHomeNavi(){
        List<NaviBean> list = getNavi();
        if(list == null || list.size() <= 0)
            return null;
        NaviBean naviBean = list.get(0);
        return naviBean != null ? naviBean.getSub_navi() : null;
    }

    public List<VipPrivilegeBean> getVipPrevileges(){
        Object object = mOptionBean.get("app_view_vip");
        VipInfoBean bean = object != null ? (VipInfoBean)object : null;
        return bean != null ? bean.getVip_rights() : null;
    }

    public String getPrivacy(){
        Object object = mOptionBean.get("app_view_h5");
        StaticLinkBean bean = object != null ? (StaticLinkBean)object : null;
        // The built-in link is used only when no app_view_h5 object was parsed; a parsed object
        // with a null field still yields null.
        return bean != null ? bean.getPrivacy_android() :
                "http://cms.kidsapp.example/page/pageShowTemplate/richText/privacy_android.html";
    }

    public String getMembers(){
        Object object = mOptionBean.get("app_view_h5");
        StaticLinkBean bean = object != null ? (StaticLinkBean)object : null;
        return bean != null ? bean.getMembershipagreement_android() :
                "http://cms.kidsapp.example/page/pageShowTemplate/richText/membershipagreement.html";
    }

    public String getSearchText(){
        Object object = mOptionBean.get("app_view_search");
        SearchInfoBean bean = object != null ? (SearchInfoBean)object : null;
        // Falls back to an empty string rather than null, unlike the other getters.
        return bean != null ? bean.getDefault_text() : "";
    }

    public List<String> getSearchOptional(){
        Object object = mOptionBean.get("app_view_search");
        SearchInfoBean bean = object != null ? (SearchInfoBean)object : null;
        return bean != null ? bean.getOptional_text() : null;
    }

    public MineItemInfoBean getMineVipInfo(){
        Object object = mOptionBean.get("app_view_my");
        MineInfoBean mineInfoBean = object != null ? (MineInfoBean)object : null;
        if(mineInfoBean != null){
            List<MineItemInfoBean> vipList = mineInfoBean.getVip_area();
            // Only the first vip_area entry is used; a null or empty list gives null.
            return vipList != null && !vipList.isEmpty() ? vipList.get(0) : null;
        }
        return null;
    }

    /**
     * This getter and getVideoAlbumSearchFilter read the same parsed app_search_filter object and
     * differ only in which list they return.
     */
    public List<Integer> getVideoSearchFilter(){
        Object object = mOptionBean.get("app_search_filter");
        SearchFilterBean bean = object != null ? (SearchFilterBean)object : null;
        return bean != null ? bean.getCmsVideo() : null;
    }

    public List<Integer> getVideoAlbumSearchFilter(){
        Object object = mOptionBean.get("app_search_filter");
        SearchFilterBean bean = object != null ? (SearchFilterBean)object : null;
        return bean != null ? bean.getCmsVideoAlbum() : null;
    }

}

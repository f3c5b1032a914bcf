/*
 * Keeps on/off switch options in a map keyed by switch key, loaded from the database by getOption.
 * updateOption replaces the whole stored set and then reloads the map, and clearOption empties
 * both the map and the database. getSwitch turns a switch into a boolean: only the value "0" means
 * off. A missing switch or missing value object gives the caller's default.
 */
package com.belnomex.bevatv.manager;

import com.belnomex.bevatv.bean.config.OptionSwitchBean;
import com.belnomex.bevatv.bean.config.OptionSwitchValueBean;
import com.belnomex.bevatv.db.DBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionSwitchManager {
    private static final String OFF = "0";
    private static OptionSwitchManager mInstance;
    private Map<String, OptionSwitchBean> mSwitchBean = new HashMap<>();

    private OptionSwitchManager(){

    }

    public static OptionSwitchManager getInstance() {
        if(mInstance == null){
            synchronized (OptionSwitchManager.class){
                if(mInstance == null){
                    mInstance = new OptionSwitchManager();
                }
            }
        }
        return mInstance;
    }

    public void getOption(){
        mSwitchBean.clear();
        List<OptionSwitchBean> list = DBManager.getAllOptionSwitch();
        if(list != null){
            int size = list.size();
            for(int i = 0;i < size;i ++){
                OptionSwitchBean optionSwitchBean = list.get(i);
                // When two switches share a key, the later one in the list replaces the earlier.
                mSwitchBean.put(optionSwitchBean.getKey(), optionSwitchBean);
            }
        }
    }

    public void updateOption(List<OptionSwitchBean> options){
        // All rows are deleted before adding, so switches the server no longer sends do not
        // linger.
        DBManager.deleteAllOptionSwitch();
        DBManager.addOptionSwitch(options);
        getOption();
    }

    public void clearOption(){
        mSwitchBean.clear();
        DBManager.deleteAllOptionSwitch();
    }

    /**
     * For example, a value of "0" gives false, "1" or any other value, null included, gives true,
     * and no switch for the key gives isDefaultOn.
     */
    private boolean getSwitch(String key, boolean isDefaultOn){
        OptionSwitchBean optionSwitchBean = mSwitchBean.get(key);
        OptionSwitchValueBean optionSwitchValueBean = null;
        boolean isOn = isDefaultOn;
        if(optionSwitchBean != null && (optionSwitchValueBean = optionSwitchBean.getValue_obj()) != null){
            isOn = !OFF.equals(optionSwitchValueBean.getValue());
        }
        return isOn;
    }

    public boolean canAdAllianceShow(){
        // Returns true when the switch is absent and false only when its value is "0".
        return getSwitch("ad_alliance_hide", true);
    }

    /**
     * Returns the raw switch bean, or null when none is stored; the caller reads its fields
     * itself.
     */
    public OptionSwitchBean getAppUpdateForce(){
        return mSwitchBean.get("app_update_force");
    }

    public OptionSwitchBean getAppUpdatePromotion(){
        return mSwitchBean.get("app_update_promotion");
    }



}

/*
 * Holds ads in a lazily created singleton, keeping splash-screen ads in memory and home-popup ads
 * in a public static list. updateAdv clears the stored ads in the database, sorts the incoming
 * list by position, and saves the splash ads. It then reloads them through getOption, which
 * filters the database rows back into memory. getSplashAdv picks one splash ad at random, and
 * getHomePop returns the first popup whose id is not in the shown-ids preference.
 */
package com.belnomex.bevatv.manager;

import com.belnomex.bevatv.bean.config.AdvBean;
import com.belnomex.bevatv.db.DBManager;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdManager {

    private static AdManager mInstance;
    private List<AdvBean> mSplashAdvList = new ArrayList<>();
    /**
     * The constructor sets this to an empty list; updateAdv appends to it, and no code shown here
     * clears it.
     */
    public static List<AdvBean> homePopList;

    private AdManager() {
        homePopList = new ArrayList<>();
    }

    public static AdManager getInstance() {
        if (mInstance == null) {
            synchronized (AdManager.class) {
                if (mInstance == null) {
                    mInstance = new AdManager();
                }
            }
        }
        return mInstance;
    }

    public void getOption() {
        // The in-memory list is rebuilt from the database, so it reflects whatever was last saved
        // by updateAdv.
        mSplashAdvList.clear();
        List<AdvBean> advList = DBManager.getAllAdv();
        if (advList != null) {
            for (AdvBean adv : advList) {
                if ("splash_screen".equals(adv.getPosition())) {
                    mSplashAdvList.add(adv);
                }
            }
        }
    }

    public void updateAdv(List<AdvBean> list) {
        // The database rows are deleted before the new list is checked. If the new list has no
        // splash ads, the method returns early, the table stays empty and mSplashAdvList keeps its
        // earlier entries.
        DBManager.deleteAllAdv();
        List<AdvBean> splash = new ArrayList<>();
        for (AdvBean adv : list) {
            if ("splash_screen".equals(adv.getPosition())) {
                splash.add(adv);
            } else if ("home_popup".equals(adv.getPosition())) {
                homePopList.add(adv);
            }
        }
        if (splash.isEmpty()) {
            return;
        }
        DBManager.addAllAD(splash);
        getOption();
    }

    public AdvBean getSplashAdv() {
        // Returns null when there is nothing to show; otherwise each entry has an equal chance,
        // e.g. any of 3 ads through nextInt(3).
        if (mSplashAdvList.isEmpty()) {
            return null;
        }
        Random random = new Random();
        return mSplashAdvList.get(random.nextInt(mSplashAdvList.size()));
    }

    public AdvBean getHomePop() {
        if (homePopList.isEmpty()) {
            return null;
        }
        List<String> popIds = SharedPreferencesUtil.getPopShown();
        // Scans in list order and returns the first popup not yet recorded as shown; it returns
        // null once every popup's id is in the preference.
        for (int i = 0; i < homePopList.size(); i++) {
            if (!popIds.contains(homePopList.get(i).getId())) {
                return homePopList.get(i);
            }
        }
        return null;
    }

}

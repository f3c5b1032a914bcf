/*
 * Static entry point through which the app reads and writes its local tables: cache key/value
 * pairs, option switches, adverts, the user record and paid video courses. Each method gets the
 * shared database from AppDatabase.getInstance() and forwards to the matching DAO. Before that,
 * guards turn null, empty or id-less input into a no-op or a null result instead of a database
 * call. Nothing here switches threads; each call blocks until its DAO returns.
 */
package com.belnomex.bevatv.db;

import android.text.TextUtils;

import com.belnomex.bevatv.bean.base.CacheBean;
import com.belnomex.bevatv.bean.config.AdvBean;
import com.belnomex.bevatv.bean.config.OptionSwitchBean;
import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.bean.user.UserBean;

import java.util.List;

/**
 * DBManager:缓存管理类
 */

public class DBManager {

    // 添加Cache
    public static void addCache(CacheBean cacheBean) {
        // A null bean is dropped here instead of reaching the DAO.
        if (cacheBean == null) {
            return;
        }
        // CacheDao.add replaces a stored row that clashes with this one, so writing an existing
        // key overwrites its value.
        AppDatabase.getInstance().cacheDao().add(cacheBean);
    }

    // 批量添加Cache
    public static void addCache(List<CacheBean> cacheBeanList) {
        // Null or empty lists return early, so no empty transaction is opened.
        if (cacheBeanList == null || cacheBeanList.isEmpty()) {
            return;
        }
        // The list becomes an array to fit the DAO's varargs signature, and the DAO inserts every
        // entry in one transaction.
        AppDatabase.getInstance().cacheDao().add(cacheBeanList.toArray(new CacheBean[0]));
    }

    // 查询Cache
    public static String getCache(String key) {
        // A null or empty key skips the query and yields null, the same result as a key with no
        // stored row.
        if (!TextUtils.isEmpty(key)) {
            return AppDatabase.getInstance().cacheDao().getValue(key);
        }
        return null;
    }

    // 根据Key删除缓存
    public static void deleteCache(String key) {
        // Null or empty keys are ignored here, so the DAO never receives them from this path.
        if (!TextUtils.isEmpty(key)) {
            AppDatabase.getInstance().cacheDao().delete(key);
        }
    }

    // 批量添加OptionSwitch
    public static void addOptionSwitch(List<OptionSwitchBean> optionSwitchBeanList) {
        // Null or empty input returns without touching the table.
        if (optionSwitchBeanList == null || optionSwitchBeanList.isEmpty()) {
            return;
        }
        AppDatabase.getInstance().optionSwitchDao().add(optionSwitchBeanList.toArray(new OptionSwitchBean[0]));
    }

    // 查询OptionSwitch
    public static List<OptionSwitchBean> getAllOptionSwitch() {
        return AppDatabase.getInstance().optionSwitchDao().getAll();
    }

    // 删除所有的OptionSwitch
    public static void deleteAllOptionSwitch() {
        AppDatabase.getInstance().optionSwitchDao().deleteAll();
    }

    public static void addAdv(AdvBean advBean) {
        // An advert with a null or empty id is skipped.
        if (advBean == null || TextUtils.isEmpty(advBean.getId())) {
            return;
        }
        AppDatabase.getInstance().advDao().add(advBean);
    }

    public static void addAllAD(List<AdvBean> list) {
        // Unlike addAdv, entries are not checked for an id here; only a null or empty list is
        // skipped.
        if (list != null && !list.isEmpty()) {
            AppDatabase.getInstance().advDao().add(list.toArray(new AdvBean[0]));
        }
    }

    public static void deleteAdv(AdvBean advBean) {
        // AdvDao deletes by id alone, so a bean without a usable id is rejected before the call.
        if (advBean == null || TextUtils.isEmpty(advBean.getId())) {
            return;
        }
        AppDatabase.getInstance().advDao().delete(advBean);
    }

    /**
     * Removes every advert row in one statement.
     */
    public static void deleteAllAdv() {
        AppDatabase.getInstance().advDao().deleteAll();
    }

    public static List<AdvBean> getAllAdv() {
        return AppDatabase.getInstance().advDao().getAll();
    }

    /**
     * A null user is ignored; anything else goes straight to UserDao.add.
     */
    public static void addUser(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        AppDatabase.getInstance().userDao().add(userBean);
    }

    /**
     * No key is passed, so UserDao.delete alone decides which rows are removed.
     */
    public static void deleteUser() {
        AppDatabase.getInstance().userDao().delete();
    }

    public static UserBean getUser() {
        return AppDatabase.getInstance().userDao().get();
    }

    public static void addVideoCourse(PaidVideoCourseBean courseBean) {
        AppDatabase.getInstance().videoCourseDao().add(courseBean);
    }

    public static List<PaidVideoCourseBean> getMyVideoCourse() {
        return AppDatabase.getInstance().videoCourseDao().getMyCourses();
    }

    public static void clearVideoCourse() {
        AppDatabase.getInstance().videoCourseDao().deleteAll();
    }
}

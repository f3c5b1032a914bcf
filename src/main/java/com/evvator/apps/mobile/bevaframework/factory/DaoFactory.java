/*
 * Builds DAO objects by reflection on first request and caches them by interface Class, behind a
 * synchronized singleton.
 */
package com.evvator.apps.mobile.bevaframework.factory;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one implementation per DAO interface. The implementation of
 * "<app>.interfaces.XDao" is the class "<app>.impl.XDaoImpl"; it is created on first use and
 * shared afterwards.
 */
public class DaoFactory {
    private static DaoFactory mInstance;
    /**
     * Guarded by this factory's lock, so each interface maps to at most one object for the life of
     * the process.
     */
    private final Map<Class<?>, Object> mDaos = new HashMap<Class<?>, Object>();

    private DaoFactory() {
    }

    public static synchronized DaoFactory getInstance() {
        if (mInstance == null) {
            mInstance = new DaoFactory();
        }
        return mInstance;
    }

    public synchronized <T> T getDao(Class<T> clazz) {
        Object dao = mDaos.get(clazz);
        if (dao == null) {
            // A name without ".interfaces." is left unchanged, so "a.b.XDao" looks up
            // "a.b.XDaoImpl".
            String name = clazz.getName().replace(".interfaces.", ".impl.") + "Impl";
            try {
                // Needs an accessible no-argument constructor on the implementation class.
                dao = Class.forName(name).newInstance();
            } catch (Exception e) {
                // Nothing is cached on failure, so a later call tries the lookup again.
                throw new IllegalArgumentException("no implementation " + name + " for " + clazz.getName(), e);
            }
            mDaos.put(clazz, dao);
        }
        // Fails with ClassCastException when the implementation does not implement clazz.
        return clazz.cast(dao);
    }
}

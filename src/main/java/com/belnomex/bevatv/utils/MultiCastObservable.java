/*
 * Marks itself changed before each notification, so every notifyObservers call reaches all
 * registered observers.
 */
package com.belnomex.bevatv.utils;

import com.belnomex.bevatv.log.Logger;

import java.util.Observable;

/**
 * 多播事件发送器
 */
public class MultiCastObservable extends Observable {

    @Override
    public void notifyObservers(Object data) {
        Logger.i("MultiCastObservable","====" + data);
        setChanged();
        super.notifyObservers(data);
    }

}

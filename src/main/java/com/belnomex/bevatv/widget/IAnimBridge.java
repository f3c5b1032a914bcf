/*
 * Contract for a helper tied to a MainUpView that draws on its canvas and reacts when focus enters
 * or leaves a view, given frame offsets.
 */
package com.belnomex.bevatv.widget;

import android.graphics.Canvas;
import android.view.View;

/**
 * 动画桥接接口
 */
public interface IAnimBridge {
    void setMainUpView(MainUpView view);
    MainUpView getMainUpView();

    void onInitBridge(MainUpView view);
    boolean onDrawMainUpView(Canvas canvas);
    void onFocusView(View view, float frameDX, float frameDY);

    void onOldFocusView(View view, float frameDX, float frameDY);
}

/*
 * Gives plain activities a fixed start-up order: onCreate fills the intent, preferences and image
 * loader fields before the subclass's layout, view lookup and widget set-up run, so those hooks
 * can use them. getDataFromServer must be implemented, and it is what the error dialog's retry
 * reruns.
 */
package com.belnomex.bevatv.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belnomex.bevatv.utils.NetErrorManger;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the plain activities: onCreate keeps the launching intent and runs setContentLayout,
 * findViewById and initWidgets in that order. getDataFromServer is left to the subclass to call.
 */
public abstract class BaseActivity extends Activity {

    protected String TAG = getClass().getSimpleName();
    protected Intent mIntent;
    protected SharedPreferences mSharedPreferences;
    protected ImageLoader mImgLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(this);
        mImgLoader = ImageLoader.getInstance();
        // Order matters: views can only be found after setContentLayout has set the layout, and
        // initWidgets relies on the views that were found.
        setContentLayout();
        findViewById();
        initWidgets();
    }

    public abstract void setContentLayout();

    public abstract void findViewById();

    public abstract void initWidgets();

    public abstract void getDataFromServer();

    /**
     * With a null bundle the target opens with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Network error dialog: retry runs getDataFromServer again, the second button leaves the app.
     */
    public void showError() {
        NetErrorManger.showErrorDialog(this, new NetErrorManger.BtnClicklistener() {
            @Override
            public void connectRetry() {
                // Reruns the subclass's load; any progress or state handling belongs to that
                // method.
                getDataFromServer();
            }

            @Override
            public void connectSetting() {
                BaseApplication.getInstance().exitApp(true);
            }
        });
    }
}

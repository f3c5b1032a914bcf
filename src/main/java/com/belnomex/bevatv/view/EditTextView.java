/*
 * EditText that reports the Back key to a listener before the input method sees it.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextView extends EditText {

    private OnEditTextBackListener listener;

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnEditTextBackListener{
        void onBackClick();
    }

    public void setOnEditTextBackListener(OnEditTextBackListener listener){
        this.listener=listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean b;
        // Only the Back release is intercepted; the listener must be set first since it is called
        // without a null check, and returning false still lets the IME and normal Back handling
        // process the key. Back's ACTION_DOWN and all other keys go to the default handler.
        if(event.getAction()==KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK){
            Log.i("TAG","onKeyPreIme=====调用了");
            listener.onBackClick();
            b = false;
        }else{
            b =super.onKeyPreIme( keyCode,  event);
        }
        return b;
    }
}

/*
 * A focusable RelativeLayout menu tile that sends its focus changes to a BrowseItemFocusHighlight
 * helper and stops D-pad left or right from leaving it unless an explicit next-focus id is set for
 * that side.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;

public class BevaHomeMeMenuView extends RelativeLayout implements View.OnFocusChangeListener{

    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public BevaHomeMeMenuView(Context context) {
        this(context, null);
    }

    public BevaHomeMeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BevaHomeMeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        setOnFocusChangeListener(this);

        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(4, false);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(view, b);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                if(getNextFocusLeftId() < 0){
                    return true;
                }
            }else  if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                if(getNextFocusRightId() < 0){
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}

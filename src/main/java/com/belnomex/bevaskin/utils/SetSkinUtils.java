/*
 * Applies skin images to views by loading <path>/<key>.png from disk, either as a plain background
 * or as a pressed/normal selector, and resolves the current skin's folder through BevaSkinManager.
 */
package com.belnomex.bevaskin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import com.belnomex.bevaskin.BevaSkinManager;

public class SetSkinUtils {

    public static void setSkinBackground(View view,String path,String key){

        // setBackground exists from API 16, and older versions use setBackgroundDrawable. A
        // missing or unreadable file gives a null drawable, which removes the background.
        if(Build.VERSION.SDK_INT>=16)
            view.setBackground(Drawable.createFromPath(path+"/"+key+".png"));
        else
            view.setBackgroundDrawable(Drawable.createFromPath(path+"/"+key+".png"));

    }

    public static void setSkinBackground(View view,String path,String key,String key_pre){

        Drawable srcNor = Drawable.createFromPath(path+"/"+key+".png");
        Drawable srcPre = Drawable.createFromPath(path+"/"+key_pre+".png");

        Drawable drawable = getSelector(srcNor,srcPre);

        // Unlike the single-image form, this leaves the background untouched when either image
        // fails to load.
        if(drawable!=null) {

            if (Build.VERSION.SDK_INT >= 16)
                view.setBackground(drawable);
            else
                view.setBackgroundDrawable(drawable);
        }

    }

     public static String getSkinPath(Context context){
        String path;
        int id = BevaSkinManager.getInstants(context).getCurrentSkinId();
        // Id 0 means the default skin. If a stored id has no path, the manager's current id is
        // reset to 0 and defaultSkin is returned.
        if(id==0){
            path = "defaultSkin";
        }else {
             path = BevaSkinManager.getInstants(context).getSkinPathById(id);
            if(path==null){
                BevaSkinManager.getInstants(context).setCurrentSkinId(0);
                path = "defaultSkin";
            }
        }
         return path;
    }


    public static Drawable getSelector(Drawable srcNor, Drawable srcPre) {

        Drawable drawable = null;

        if(srcNor!=null && srcPre!=null){
            // The pressed state is added before the empty catch-all state because
            // StateListDrawable uses the first entry that matches.
            drawable = new StateListDrawable();


            ((StateListDrawable) drawable).addState(new int[]{android.R.attr.state_pressed},
                    srcPre);
            ((StateListDrawable) drawable).addState(new int[]{},
                    srcNor);
        }


        return drawable;
    }
}

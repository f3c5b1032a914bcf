/*
 * Both helpers hand a URL to the shared ImageLoader singleton, with options built anew on each
 * call. setRoundBg lets the library bind the image to an ImageView. setBackground loads the bitmap
 * on its own and sets it as any view's background in the callback. Both cache in memory and on
 * disk, so a repeated URL is served without a new download.
 */
package com.belnomex.bevatv.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evvator.tv.erge.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loads through the app's universal-image-loader (set up in BaseApplication).
 */
public class ImgLoaderUtils {

    private static final int ROUND_RADIUS = 10;

    /**
     * Shows url in the view with rounded corners, the default picture while it loads.
     */
    public static void setRoundBg(String url, ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.beva_default_normal)
                .displayer(new RoundedBitmapDisplayer(ROUND_RADIUS))
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Loads url and sets it as the view's background once loaded; the old background stays on
     * failure.
     */
    public static void setBackground(String url, final View view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                // The listener keeps the view it was given, so the background lands on that view;
                // the callback's own view argument is not used.
                if (loadedImage != null) {
                    view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), loadedImage));
                }
            }
        });
    }
}

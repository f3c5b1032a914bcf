/*
 * Universal Image Loader displayer that scales each loaded bitmap to fit inside a w by h box while
 * keeping its aspect ratio, then passes the result to the image view. zoomDrawable compares the
 * box's width-to-height ratio with the image's to choose which side to fit. It then shrinks the
 * factor in small steps until the other side fits too.
 */
package com.belnomex.bevatv.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class ScaleBitmapDisplayer implements BitmapDisplayer {

    private float w;
    private float h;

    public ScaleBitmapDisplayer(float w,float h){
        this.w = w;
        this.h = h;
    }

    @Override
    public void display( Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        Bitmap zoomDrawable = zoomDrawable(bitmap, w, h);
        imageAware.setImageBitmap(zoomDrawable);
    }

    /**
     * Returns a new bitmap built by createBitmap rather than scaling in place.
     */
    public static Bitmap zoomDrawable(Bitmap drawable, float w, float h) {

        int width = drawable.getWidth();
        int height = drawable.getHeight();

        Matrix matrix = new Matrix();
        float zoomFactor;

        float controlWidthHeight = w / h;
        float imageWidthHeight = width / height;

        float newFactorImageViewWidth;
        float newFactorImageViewHeight;

        // 按宽或高缩放，再逐步缩小直到图片放得进 w x h
        if (controlWidthHeight > imageWidthHeight) {
            // When the box is wider than the image, the width is fitted first, and the factor
            // shrinks by 0.1% per step while the height still overflows.
            newFactorImageViewWidth = w / width;
            newFactorImageViewHeight = newFactorImageViewWidth * height;

            while (newFactorImageViewHeight > h) {
                newFactorImageViewWidth *= 0.999f;
                newFactorImageViewHeight = newFactorImageViewWidth * height;
            }
            zoomFactor = newFactorImageViewWidth;
        } else {
            // Example: a 200x100 box and a 400x100 image start with a factor of 1; the width of
            // 400 exceeds 200, so the loop ends just below 0.5.
            newFactorImageViewHeight = h / height;
            newFactorImageViewWidth = newFactorImageViewHeight * width;
            while (newFactorImageViewWidth > w) {
                newFactorImageViewHeight *= 0.999f;
                newFactorImageViewWidth = newFactorImageViewHeight * width;
            }
            zoomFactor = newFactorImageViewHeight;
        }

        matrix.postScale(zoomFactor, zoomFactor);
        // The scaling happens inside createBitmap with filtering on, so the output is about width
        // and height times the factor.
        Bitmap newbmp = Bitmap.createBitmap(drawable, 0, 0, width, height, matrix, true);
        return newbmp;
    }
}

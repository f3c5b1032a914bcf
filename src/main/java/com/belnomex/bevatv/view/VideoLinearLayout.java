/*
 * Compound view that inflates an icon, label and name layout into itself. displayImg loads a URL
 * into the icon through the shared ImageLoader, which uses rounded display, disk-only caching and
 * 16-bit bitmaps. setText fills the name.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnomex.bevatv.displayer.MyRoundBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

public class VideoLinearLayout extends LinearLayout {
    private View mVideoView;
    private ImageView mVideoIcon;
    private ImageView mVideoLabel;
    private TextView mVideoName;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    private Context mContext;

    /**
     * Both constructors run initView, so views built in code and views built from XML get the same
     * children.
     */
    public VideoLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public VideoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // UIL's singleton must be initialised with a configuration before displayImage is called,
        // or it throws IllegalStateException.
        imageLoader = ImageLoader.getInstance();
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 200x200 icon takes 80,000 bytes
        // rather than 160,000. IN_SAMPLE_INT subsamples by an integer factor while decoding.
        // Skipping the memory cache means each display re-decodes from disk.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .displayer(new MyRoundBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout and returns this, so the lookups below
        // search the inflated children.
        mVideoView = inflater.inflate(R.layout.video_image_text_item, this);

        mVideoIcon = (ImageView) mVideoView.findViewById(R.id.iv_video_icon_view);
        mVideoLabel = (ImageView) mVideoView.findViewById(R.id.iv_video_label_view);
        mVideoName = (TextView) mVideoView.findViewById(R.id.tv_video_name_view);
    }

    public void displayImg(String imgUrl) {
        imageLoader.displayImage(imgUrl, mVideoIcon, options);
    }

    public void setText(String text) {
        mVideoName.setText(text);
    }

    /**
     * Exposes the icon so callers can adjust or reload it directly.
     */
    public ImageView getImageView() {
        return mVideoIcon;
    }
}

/*
 * Opens playback screens from one shared instance that keeps the Context given on the first
 * getInstance call. The three videoClick overloads pick the target by argument types: an album id
 * opens AlbumDetailsActivity, while a list with a start index (playtype 0) or a mode with an id
 * (playtype 1) opens VideoPlayingActivity.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnomex.bevatv.activity.AlbumDetailsActivity;
import com.belnomex.bevatv.activity.VideoPlayingActivity;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;

import java.util.ArrayList;

public class VideoClickManger {

    private static VideoClickManger mInstance = null;
    private Context mContext;

    private VideoClickManger(Context context) {
        mContext = context;
    }

    /**
     * The context from the first call is kept for every later call, and contexts passed later are
     * ignored.
     */
    public static VideoClickManger getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VideoClickManger(context);
        }
        return mInstance;
    }

    /**
     * 专辑
     */
    public void videoClick(int aid) {
        Intent mIntent = new Intent(mContext, AlbumDetailsActivity.class);
        mIntent.putExtra("aid", aid);
        Logger.i("tester===", "aid==" + aid);
        mContext.startActivity(mIntent);
    }

    /**
     * 有播放串
     */
    public void videoClick(int playpoint, ArrayList<VideoBean> playlist) {
        // A null or empty list opens nothing.
        if (playlist == null || playlist.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("playtype", 0);
        bundle.putSerializable("playlist", playlist);
        // playpoint is passed on without being checked against the list size.
        bundle.putInt("playpoint", playpoint);
        Intent mIntent = new Intent(mContext, VideoPlayingActivity.class);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * 直接播放
     */
    public void videoClick(int requestMode, int id) {
        // playtype 1 tells VideoPlayingActivity to work from mode and id rather than from a list.
        Bundle bundle = new Bundle();
        bundle.putInt("playtype", 1);
        bundle.putInt("mode", requestMode);
        bundle.putInt("id", id);
        Intent mIntent = new Intent(mContext, VideoPlayingActivity.class);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }


}

package com.belnomex.bevatv.bevaplayer.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;

/**
 * The interface for Player
 */
public interface IMsonPlayer {
    /**
     * 初始化播放器
     * @param context
     * @param surfaceView
     * @param playerListener
     */
    void initPlayer(Context context, SurfaceView surfaceView, MsonPlayerListener playerListener);
    /**
     * 播放方法
     * @param activity
     * @param videoFilePath
     * @return
     */
    boolean play(Activity activity, String videoFilePath);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 继续播放
     */
    void resume();

    /**
     * 销毁播放器
     */
    void destory();


    /**
     * 滑到seek位置
     *
     * @param seek : 秒
     */
    void seek(int seek);


    /**
     * 获取播放总时长
     *
     * @return
     */
    long getDuration();


    /**
     * 获取当前播放时间
     *
     * @return
     */
    long getPosition();



    /**
     * 是否正在播放
     *
     * @return
     */
    boolean isPlaying();


    /**
     * 播放器是否被销毁
     *
     * @return
     */
    boolean isDestory();

}

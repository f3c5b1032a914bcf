package com.belnomex.bevatv.bevaplayer.mediaplayer;

/**
 * Player listener callback
 */
public interface MsonPlayerListener {
    /**
     * 播放器加载完毕时调用
     */
    void ready();

    /**
     * 重新改变大小
     * @param width 宽
     * @param height 高
     */
    void changeSize(int width, int height);

    /**
     * 缓冲开始时调用
     */
    void buffering();

    /**
     * 播放开始
     */
    void onStart();

    /**
     * 播放错误
     */
    void onPlayError();

    /**
     * Url 无法加载
     */
    void onUrlError();


    /**
     * 播放完毕时调用
     */
    void onCompleted();
}

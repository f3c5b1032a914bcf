/*
 * Keeps playback state for one video: status, chosen quality, and low, normal and high stream
 * entries built from a VideoDecodeEntry. setVideoDecode must run before changeDecode or
 * getDefinationsMap, since it creates the entries they read; vid should be set first, as it goes
 * into an analytics event.
 */
package com.belnomex.bevatv.player;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.player.Entity.PlayUrlEntity;
import com.belnomex.bevatv.player.Entity.VideoDecodeEntry;
import com.belnomex.bevatv.utils.AnalyticManager;

import java.util.HashMap;

public class TXPlayerContext {

    private VideoDecodeEntry videoDecode;
    public String vid;

    public static final int STOP = 0; //停止
    public static final int PLAY = 1; //播放
    public static final int PAUSE = 2; //暂停
    //标状态
    public int STATUS = STOP;

    //清晰度
    public static final int STANDARD = 10; //标清
    public static final int HIGH = 11; //高清
    //标清 or 高清
    public int DECODE = STANDARD;

    //备用
    public boolean backup = false;
    public boolean canPlayLocal = true;

    public PlayUrlEntity playStandard;
    public PlayUrlEntity playLow;
    public PlayUrlEntity playNormal;
    public PlayUrlEntity playHigh;


    /**
     * Uses the same keys as getDefinationsMap: STANDARD gives 251, and any other value, HIGH
     * included, gives 252.
     */
    public int getLeDecode() {
        if (DECODE == STANDARD) {
            return 251;
        } else {
            return 252;
        }
    }


    /**
     * Expects an entry whose mp4 block is present. Resets the flags, reuses existing entries, and
     * fills each with the letv address as main URL, the plain address as backup, and type 4.
     */
    public void setVideoDecode(VideoDecodeEntry videoDecode) {
        this.videoDecode = videoDecode;
        backup= false;
        canPlayLocal=true;
        if (playLow == null) {
            playLow = new PlayUrlEntity();
        }
        if (playNormal == null) {
            playNormal = new PlayUrlEntity();
        }
        if (playHigh == null) {
            playHigh = new PlayUrlEntity();
        }
        playLow.setParam(this.videoDecode.getMp4().getLow_letv(), this.videoDecode.getMp4().getLow(), 4);
        playNormal.setParam(this.videoDecode.getMp4().getNormal_letv(), this.videoDecode.getMp4().getNormal(), 4);
        playHigh.setParam(this.videoDecode.getMp4().getHigh_letv(), this.videoDecode.getMp4().getHigh(), 4);
        // Standard prefers normal; when the plain normal address is empty it logs an event tagged
        // with vid and falls back to low.
        if (!TextUtils.isEmpty(playNormal.getBackupUrl())) {
            playStandard = playNormal;
        } else {
            HashMap<String,String> ma = new HashMap<String, String>();
            ma.put("perform","beva_n_mp4_"+vid);
            AnalyticManager.onEvent(BaseApplication.getInstance().getApplicationContext(), "TV3_txplayer_null_url",ma);
            playStandard = playLow;
        }
    }

    /**
     * A value equal to DECODE or other than STANDARD or HIGH is ignored; HIGH only changes DECODE,
     * while STANDARD re-picks playStandard by the rule setVideoDecode uses.
     */
    public void changeDecode(int decede) {
        if (decede != DECODE) {
            if (decede == STANDARD) {
                DECODE = STANDARD;
                if (!TextUtils.isEmpty(playNormal.getBackupUrl())) {
                    playStandard = playNormal;
                } else {
                    playStandard = playLow;
                }
            } else if (decede == HIGH) {
                DECODE = HIGH;
            }
        }
    }


    /**
     * Key 251 is always present; 252 only when the plain high address is non-empty.
     */
    public HashMap<Integer, String> getDefinationsMap() {
        HashMap<Integer, String> mDefinations = new HashMap<>();
        mDefinations.put(251, "标清");
        if (!TextUtils.isEmpty(playHigh.getBackupUrl())) {
            mDefinations.put(252, "高清");
        }
        return mDefinations;
    }

    public static boolean isBevaUrl(String playingUrl) {
        return !TextUtils.isEmpty(playingUrl) && playingUrl.contains("beva");
    }
}

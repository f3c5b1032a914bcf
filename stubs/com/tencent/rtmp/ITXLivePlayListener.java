// Stand-in for the Tencent LiteAV player's ITXLivePlayListener: the events TXLivePlayer reports.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    /**
     * Events sent by TXLivePlayer: 2004 playing began (also after a stall ends), 2005 progress
     * once a second with "EVT_PLAY_PROGRESS" and "EVT_PLAY_DURATION" in seconds, 2006 the end of
     * the stream, 2007 loading, -2301 the stream failed.
     */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

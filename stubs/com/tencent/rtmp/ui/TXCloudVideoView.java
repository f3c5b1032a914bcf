// Stand-in for the Tencent LiteAV player's TXCloudVideoView: the surface TXLivePlayer shows its
// video on.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Here it is a SurfaceView itself; LiteAV's is a FrameLayout wrapping its render view.
 */
public class TXCloudVideoView extends SurfaceView {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The surface belongs to the window and the decoder to TXLivePlayer, which releases it in
     * stopPlay, so the view holds nothing more to free.
     */
    public void onDestroy() {
    }
}

// Stand-in for the Dangbei ad SDK's IAdContainer: a splash ad slot on an activity.
package com.dangbei.euthenia.ui;

import com.dangbei.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {

    void setOnAdDisplayListener(OnAdDisplayListener listener);

    /**
     * Fetches an ad and shows it over the activity.
     */
    void openedNoRemove();

    /**
     * True until an ad starts showing.
     */
    boolean isBeforeDisplaying();
}

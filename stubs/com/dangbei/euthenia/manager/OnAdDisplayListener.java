// Stand-in for the Dangbei ad SDK's OnAdDisplayListener: what happens to a splash ad.
package com.dangbei.euthenia.manager;

public interface OnAdDisplayListener {

    void onFetch();

    void onSkipped();

    void onFailed(Throwable throwable);

    void onTriggered();

    void onDisplaying();

    void onClosed();

    void onFinished();

    void onTerminated();
}

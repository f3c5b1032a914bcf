// Stand-in for the umeng update SDK's UmengUpdateListener: the answer to an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    /**
     * updateStatus 0: an update was found and updateInfo describes it; any other value: none.
     */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

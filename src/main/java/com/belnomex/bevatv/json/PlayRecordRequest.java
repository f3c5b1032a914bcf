/*
 * Passes play-record inserts, queries and deletes through to BevaDBOptions, always with the
 * "recordvideo" table name.
 */
package com.belnomex.bevatv.json;

import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.db.BevaDBOptions;

import java.util.List;

public class PlayRecordRequest {
    private BevaDBOptions options = new BevaDBOptions();

    public long intsertRecord(VideoBean bean) {
        // A null bean skips the database and returns 0.
        if (bean != null) {
            return options.insertOneVideo(bean, "recordvideo");
        }
        return 0;
    }

    public List<VideoBean> queryAllRecord() {
        return options.getVideoList("recordvideo");
    }
    
    public int deleteRecord(VideoBean bean) {
       return options.deleteOneVideo(bean, "recordvideo");
    }
    
    public int deleteAllRecord() {
        return options.deleteAll("recordvideo");
    }
}

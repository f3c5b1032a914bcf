/*
 * Keeps the play history in the recordvideo table by passing each insert, query and delete to one
 * BevaDBOptions instance.
 */
package com.belnomex.bevatv.db;

import com.belnomex.bevatv.bean.VideoBean;

import java.util.List;

public class PlayRecordDBOptions {

	private BevaDBOptions options = null;

	public PlayRecordDBOptions() {
		options = new BevaDBOptions();
	}

	/**
	 * A null bean is not passed on and yields 0.
	 */
	public long intsertRecord(VideoBean bean) {
		if (bean != null)
			return options.insertOneVideo(bean,
					"recordvideo");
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

/*
 * Shows the locally stored play history as a focusable grid. Each onResume runs a database query
 * on a background pool, keeps the result in mVideoBeans and posts messages to the UI handler,
 * which binds the list to the adapter and switches the progress bar and the empty-list text. The
 * menu key opens a dialog whose delete and clear callbacks change both the database and
 * mVideoBeans, then ask the handler to rebind. The focus and selection listeners share curSelect
 * so the highlight frame follows the selected cell and comes back when the grid regains focus.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.activity.PlayRecordActivity;
import com.belnomex.bevatv.adapter.RecordCollectGridAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.db.DBThreadManager;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.ui.DeleteManager;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;

/**
 * 播放记录列表的fragment
 */
public class PlayRecordFragment extends BaseFragment {

	private static final int SHOW_RECORD_BEANS = 1011;
	private static final int SHOW_PROGRESS  = 1012;
	private static final int CLOSE_PROGRESS = 1013;
	private static final int SHOW_ERROR = 1014;
	private int curSelect;
	private TextView mNoPlayRecord;
	private CustomGridView mChildGv;
	private MainUpView mainUpView;
	private RecordCollectGridAdapter mAdapter;


	private ProgressBar mProgress;
	private int requestCount = 0;



	public ArrayList<VideoBean> mVideoBeans;

	/**
	 * The worker thread posts message codes here instead of touching views itself; this Handler
	 * takes the looper of the thread that creates the fragment.
	 */
	private Handler mUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case SHOW_RECORD_BEANS:
					Logger.i(TAG,"mUIHandler SHOW_RECORD_BEANS");
					loadView();
					break;
				case SHOW_PROGRESS:
					// Only acts when the bar is hidden, and hides the empty-list text so it and
					// the spinner never show together.
					if(mProgress != null && mProgress.getVisibility() == View.GONE){
						mProgress.setVisibility(View.VISIBLE);
						mNoPlayRecord.setVisibility(View.GONE);
					}
					break;
				case CLOSE_PROGRESS:
					if(mProgress != null && mProgress.getVisibility() == View.VISIBLE){
						mProgress.setVisibility(View.GONE);
					}
					break;
				case SHOW_ERROR:
					showError();
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_play_record, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mNoPlayRecord = (TextView) view.findViewById(R.id.tv_play_record_noresult_view);
		mChildGv = (CustomGridView) view.findViewById(R.id.fgv_play_record_view);
		mainUpView= (MainUpView) view.findViewById(R.id.playrecord_mainupview);
		mainUpView.setUpRectResource(R.drawable.ic_focus_border);
		mainUpView.setShadowDrawable(null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress_play_record_view);
		mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_13px));
		mAdapter = new RecordCollectGridAdapter<VideoBean>(getActivity());
		mChildGv.setAdapter(mAdapter);
		setListener();
	}



	@Override
	public void onResume() {
		super.onResume();
		getDataFromServer();
	}

	@Override
	public void getDataFromServer() {
			mUIHandler.sendEmptyMessage(SHOW_PROGRESS);

		//本地 数据库查询
		DBThreadManager.getThreadProxyPool()
				.submit(new Runnable() {
					@Override
					public void run() {
						// The query runs off the UI thread; the new list replaces mVideoBeans,
						// which loadView, the delete callbacks and the click listener read later.
						mVideoBeans = (ArrayList<VideoBean>)SyncDBOptions.newInstansce().getVideoList(1);
						// Both messages queue in order, so the list is bound before the spinner is
						// hidden.
						mUIHandler.sendEmptyMessage(SHOW_RECORD_BEANS);
						mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
					}
				});


	}

	private void loadView() {
		mAdapter.setDataList(mVideoBeans);

		// A null list and an empty list both show the no-record text, e.g. right after a clear
		// leaves size 0.
		if (mVideoBeans!=null && mVideoBeans.size() > 0){
			mNoPlayRecord.setVisibility(View.GONE);
		}else {
			mNoPlayRecord.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {
		mChildGv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				Logger.i(TAG,"mChildGV.setOnKey keyCode======="+keyCode);
				// Only the ACTION_DOWN of the menu key opens the dialog; the method still returns
				// false, so the event is not consumed.
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode== KeyEvent.KEYCODE_MENU) {
					AnalyticManager.onEvent(getActivity(),"TV3_show_record_delete_dialog");
					Logger.i(TAG,"KeyEvent.KEYCODE_MENU==="+mVideoBeans);
					DeleteManager.showDelDlg(getActivity(), new DeleteManager.DeleteListener() {

								@Override
								public void onDeleteClick() {
									AnalyticManager.onEvent(getActivity(),"TV3_record_delete");
									int position =  mChildGv.getSelectedItemPosition();
									Logger.i(TAG,"position==="+position);
									// A selection of -1 (nothing selected) or an index past the
									// end of a shorter list returns without deleting anything.
									if(position < 0 || mVideoBeans == null || position >= mVideoBeans.size())
										return;
									VideoBean videoBean = mVideoBeans.get(position);
									// The row is removed from the database first, then the same
									// object from the in-memory list, so the grid rebinds without
									// a new query.
									SyncDBOptions.newInstansce()
											.deleteOneVideo(videoBean,1);
									mVideoBeans.remove(videoBean);
									mUIHandler.sendEmptyMessage(SHOW_RECORD_BEANS);

								}

								@Override
								public void onClearClick() {
									AnalyticManager.onEvent(getActivity(),"TV3_record_clear");
									SyncDBOptions.newInstansce().deleteAllVideo(1);
									if (mVideoBeans != null) {
										mVideoBeans.clear();
									}
									mUIHandler.sendEmptyMessage(SHOW_RECORD_BEANS);
								}

								@Override
								public void onKeyDownClick() {
									// The cast assumes the host is PlayRecordActivity; the null
									// check covers a fragment that is no longer attached.
									PlayRecordActivity playRecordActivity = (PlayRecordActivity) getActivity();
									if(playRecordActivity != null){
										playRecordActivity.stopScreenSaverTimerTask();
										playRecordActivity.startTimerTask();
									}
								}
							});
					}else if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP
							&& mChildGv.getSelectedItemPosition()<4){
					// Consumes DPAD_UP for positions 0 to 3, so focus cannot move up out of the
					// grid from those cells.
					return true;
				}
				return false;
			}
		});

		mChildGv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				Logger.i(TAG,"onFocusChange " + " hasFocus===" + hasFocus);
				// getChildAt counts only visible children, so the adapter position is shifted:
				// curSelect 10 with first visible 8 gives child 2.
				int position = curSelect - mChildGv.getFirstVisiblePosition();
				if (hasFocus) {
					mainUpView.setVisibleWidget(false);
					// Restores the last selection on focus gain before framing that cell at scale
					// 1.1.
					mChildGv.setSelection(curSelect);
					Logger.i(TAG,"onFocusChange " + " position===" + position );

					mainUpView.setFocusView(mChildGv.getChildAt(position), 1.1f);
				} else {
					mainUpView.setUnFocusView(mChildGv.getChildAt(position));
					mainUpView.setVisibleWidget(true);
				}
			}
		});

		mChildGv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				Logger.i(TAG,"onItemSelected + i====" + i);
				mainUpView.setFocusView(view,1.1f);
				// The old cell is unfocused only when the selection really moved; curSelect is
				// then updated for the focus listener.
				if (curSelect != i){
					mainUpView.setUnFocusView(mChildGv.getChildAt(curSelect - mChildGv.getFirstVisiblePosition()));
				}
				curSelect = i;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				Logger.i(TAG,"onNothingSelected " );
			}
		});

		mChildGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VideoClickManger.getInstance(getActivity()).videoClick(position,mVideoBeans);
			}
		});
	}

	@Override
	public void onDestroy() {
		Logger.i(TAG,"onDestroy");
		// Drops queued messages so a pending rebind or progress change does not run on views after
		// destroy.
		mUIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

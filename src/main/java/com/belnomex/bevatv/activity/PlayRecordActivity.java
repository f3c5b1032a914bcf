/*
 * Play-history screen: a one-entry navigation list on the left drives a fragment container on the
 * right that holds PlayRecordFragment. Selecting an entry highlights its row with an underline and
 * focused icon and swaps the fragment through setFragment, which hides every fragment and then
 * adds or reshows the chosen one. The list's focus listener shows the underline only while the
 * list has focus, and a key listener keeps focus from moving right into an empty history.
 */
package com.belnomex.bevatv.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.RecordCollectListAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.RecordCollectBean;
import com.belnomex.bevatv.fragment.PlayRecordFragment;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class PlayRecordActivity extends BaseScreenFragmentActivity {
	
	private ListView mNavLV;
	private List<RecordCollectBean> mBeans;
	private RecordCollectListAdapter adapter;
	private FragmentManager fm;

	private PlayRecordFragment mPlayRecordFrag;
	private int curSelect;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_play_record);
		BaseApplication.getInstance().addToActivityQueque(this);
		// The default skin uses the bundled background; any other skin path loads the named image
		// from that skin.
		String path = SetSkinUtils.getSkinPath(this);
		if ("defaultSkin".equals(path)) {
			findViewById(R.id.llyt_record_collect_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);
		} else {
			SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_record_collect_bg_view), path, "ic_category_bg");
		}

	}

	@Override
	public void findViewById() {
		mNavLV = (ListView) findViewById(R.id.lv_record_collect_view);
		// The nav list has a single entry, so only position 0 is handled in the switches below.
		mBeans = new ArrayList<>();
		RecordCollectBean record = new RecordCollectBean();
		record.setResId(R.drawable.label_play_record_selector);
		mBeans.add(record);
	}
	
	@Override
	public void initWidgets() {
		adapter = new RecordCollectListAdapter(this, mBeans);
		mNavLV.setAdapter(adapter);
		mNavLV.setSelection(0);
		// 默认选项
		setFragment(0);

		mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Logger.i(TAG, "onFocusChange "+" hasFocus===" + hasFocus);
				// getChildAt counts only visible rows, so the adapter position is shifted by the
				// first visible one: curSelect 3 with row 1 first visible is child 2; a row out of
				// view gives null and is skipped.
				int curPosition = curSelect - mNavLV.getFirstVisiblePosition();
				if (hasFocus) {
					Logger.i(TAG, "if "+" curSelect ======" + curSelect);
					// Regaining focus restores the last selected entry rather than whatever row
					// the list would pick.
					mNavLV.setSelection(curSelect);
					if (mNavLV.getChildAt(curPosition) != null) {
						mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view)
								.setVisibility(View.VISIBLE);
					}
				} else {
					Logger.i(TAG, "else "+" curSelect ======" + curSelect);
					if (mNavLV.getChildAt(curPosition) != null) {
						mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view)
						.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		// Focus选中item变化
		mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Logger.i(TAG, "onItemSelected + position====" + position);
				curSelect = position;
				// Resets every visible row to the unfocused look before marking the selected one.
				for (int i = 0; i < mNavLV.getChildCount(); i++) {
					mNavLV.getChildAt(i).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.INVISIBLE);
					ImageView mImageView = (ImageView) mNavLV.getChildAt(i).findViewById(R.id.iv_recod_collect_icon_view);
					switch (i) {
					case 0:
						mImageView.setBackgroundResource(R.mipmap.ic_play_record_unfocus);
						break;
					default:
						break;
					}
				}
				int curPosition = position - mNavLV.getFirstVisiblePosition();
				mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.VISIBLE);
				ImageView mImageView = (ImageView) mNavLV.getChildAt(curPosition).findViewById(R.id.iv_recod_collect_icon_view);
				switch (position) {
				case 0:
					mImageView.setBackgroundResource(R.mipmap.ic_play_record_focus);
					break;
				default:
					break;
				}
				// Switching on every selection relies on setFragment reshowing an existing
				// fragment rather than adding another.
				setFragment(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Logger.i(TAG, "onNothingSelected");
			}
		});
		
		mNavLV.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			
			@Override
			public void onGlobalFocusChanged(View view, View view1) {
				Logger.i(TAG, "view ===="+view + "====view1===="+view1);
			}
		});
		
		mNavLV.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes right presses on the play-history entry while its fragment has no
				// videos, so focus stays in the nav list; every other key is left to the list.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
					if(curSelect == 0 && mPlayRecordFrag != null){
						if(mPlayRecordFrag.mVideoBeans == null || mPlayRecordFrag.mVideoBeans.size()<=0){
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	@Override
	public void getDataFromServer() {
	}

	private void hideFragsInTransaction(FragmentTransaction ft) {
		Log.i(TAG, "hideFragsInTransaction");
		if(mPlayRecordFrag != null){
			ft.hide(mPlayRecordFrag);
		}
	}

	/**
	 * Each call opens and commits its own transaction: hide all, then add the fragment the first
	 * time or show it afterwards; positions other than 0 leave everything hidden.
	 */
	private void setFragment(int position) {
		if (fm == null) {
			fm = getSupportFragmentManager();
		}
		FragmentTransaction ft = fm.beginTransaction();
		hideFragsInTransaction(ft);
		switch (position) {
		case 0:
			if (mPlayRecordFrag == null) {
				mPlayRecordFrag = new PlayRecordFragment();
				ft.add(R.id.flyt_record_collect_containter_view, mPlayRecordFrag);
			} else {
				ft.show(mPlayRecordFrag);
			}
			break;

		default:
			break;
		}
		ft.commit();

	}

	/**
	 * Re-selects the remembered nav entry; does nothing before the list has been found.
	 */
	public void requestFocus() {
		if (mNavLV != null) {
			Logger.i(TAG, "mNavLV requestFocus");
			mNavLV.setSelection(curSelect);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

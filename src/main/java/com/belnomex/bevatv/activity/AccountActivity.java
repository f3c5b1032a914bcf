/*
 * Shows an account screen with a left navigation list of two fixed entries, baby info and account
 * management, and swaps between two fragments in one shared container. setContentLayout reads the
 * taskId and applyUrl extras. findViewById builds the two list entries, which initWidgets needs,
 * since it binds them to the adapter, shows the first fragment and wires the listeners. Selecting
 * a row records its index in curSelect, restyles the visible rows and switches the fragment. The
 * focus and key listeners use curSelect to restore the highlight and to hand focus to the info
 * fragment. onResume reapplies the skin background each time the screen returns.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.RecordCollectListAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.RecordCollectBean;
import com.belnomex.bevatv.fragment.AccountInfoFragment;
import com.belnomex.bevatv.fragment.AccountManagerFragment;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号页面：宝宝信息与账号管理
 */
public class AccountActivity extends BaseScreenFragmentActivity{
	private RecordCollectListAdapter adapter;
	private List<RecordCollectBean> mBeans;//宝宝信息跟账号管理两个条目
	private AccountInfoFragment mBabyInfoFrag;//宝宝信息详情页
	private AccountManagerFragment mActManagerFrag;//账号管理页面
	private FragmentManager fm;
	/**
	 * taskId and applyUrl are passed only to the info fragment as arguments; getStringExtra gives
	 * null when the extra is absent.
	 */
	private String taskId;
	private String applyUrl;
	/**
	 * Starts at 0, matching the first fragment that initWidgets shows.
	 */
	private int curSelect;//当前选中的宝宝信息/账号管理
	private ListView mNavLV;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_account);
		// Paired with removeActivity in onDestroy so the application queue does not keep this
		// screen after it is gone.
		BaseApplication.addToActivityQueque(this);
		taskId=mIntent.getStringExtra("taskId");
		applyUrl=mIntent.getStringExtra("applyUrl");
	}

	@Override
	public void findViewById() {

		mNavLV = ((ListView) findViewById(R.id.lv_account_view));

		// The order matters: index 0 must be baby info and index 1 account management, because
		// setFragment maps positions to fragments by these numbers.
		mBeans = new ArrayList<RecordCollectBean>();
		RecordCollectBean hRecord = new RecordCollectBean();
		hRecord.setName("宝宝信息");
		mBeans.add(hRecord);
		RecordCollectBean collectRecord = new RecordCollectBean();
		collectRecord.setName("账号管理");
		mBeans.add(collectRecord);
	}

	@Override
	public void initWidgets() {
		 adapter=new RecordCollectListAdapter(this,mBeans);
		mNavLV.setAdapter(adapter);
		//先显示第一个条目
		mNavLV.setSelection(0);
		setFragment(0);

		mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean gainFocus) {
				// Turns an adapter position into a child index, because getChildAt counts only
				// visible rows; for example, curSelect 1 with first visible position 0 gives child
				// 1. The null checks below cover a row that has scrolled off screen.
				int curPosition = curSelect
						- mNavLV.getFirstVisiblePosition();
				if (gainFocus) {
					mNavLV.setSelection(curSelect);
					if (mNavLV.getChildAt(curPosition) != null) {
						mNavLV
								.getChildAt(curPosition)
								.findViewById(R.id.iv_recod_collect_icon_view)
								.setVisibility(View.GONE);
						mNavLV
								.getChildAt(curPosition)
								.findViewById(R.id.iv_record_collect_line_view)
								.setVisibility(View.VISIBLE);
					}
				} else {

					// On losing focus only the underline is hidden, so the text styling of the
					// chosen row stays.
					if (mNavLV.getChildAt(curPosition) != null) {
						mNavLV.getChildAt(curPosition)
								.findViewById(R.id.iv_record_collect_line_view)
								.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		mNavLV.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// The event is consumed only for right key down while the first entry is chosen,
				// moving focus into the info fragment; every other key falls through to default
				// handling.
				boolean result = false;
				switch (keyEvent.getAction()) {
					case KeyEvent.ACTION_DOWN:
						switch (i) {
							case KeyEvent.KEYCODE_DPAD_RIGHT:
								if (curSelect == 0) {
									if(mBabyInfoFrag!=null)
										mBabyInfoFrag.initFocus();
									result = true;
								}
								break;
						}
						break;
				}
				return result;
			}
		});

		mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				curSelect = i;
				// Every visible row is reset to the unselected style first, so at most one row is
				// highlighted after this.
				for (int j = 0; j < mNavLV.getChildCount(); j++) {
					mNavLV.getChildAt(j).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.INVISIBLE);
					mNavLV.getChildAt(j).findViewById(R.id.iv_recod_collect_icon_view).setVisibility(View.GONE);
					TextView mTextView = (TextView) mNavLV.getChildAt(j).findViewById(R.id.tv_record_collect_name_view);
					mTextView.setTextColor(getResources().getColor(R.color.classify_left_nav_text_color));
					mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_36px));
				}
				int curPosition = i - mNavLV.getFirstVisiblePosition();
				mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.VISIBLE);
				TextView mTextView = (TextView) mNavLV.getChildAt(curPosition).findViewById(R.id.tv_record_collect_name_view);
				mTextView.setTextColor(getResources().getColor(R.color.classify_title_text_color));
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
				setFragment(i);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}
	/**
	 * Each fragment is created once, on first selection, and later only shown again, so its state
	 * survives switching. A position other than 0 or 1 leaves both fragments hidden.
	 */
	private void setFragment(final int position) {
		if(fm==null){
			fm = getSupportFragmentManager();
		}
		// Hiding and showing go in one transaction, so both changes are committed together.
		FragmentTransaction  ft = fm.beginTransaction();
		hideFragsInTransaction(ft);
		if(position==0){
			if(mBabyInfoFrag==null){
				mBabyInfoFrag = new AccountInfoFragment();
				Bundle bundle=new Bundle();
				bundle.putString("taskId",taskId);
				bundle.putString("applyUrl",applyUrl);
				mBabyInfoFrag.setArguments(bundle);
				// Arguments are set before the add, so the fragment has them from its first start.
				ft.add(R.id.flyt_account_containter_view,mBabyInfoFrag);
			}else{
				ft.show(mBabyInfoFrag);
			}

		}else if(position==1){
			if(mActManagerFrag==null){
				mActManagerFrag = new AccountManagerFragment();
				ft.add(R.id.flyt_account_containter_view,mActManagerFrag);
			}else{
				ft.show(mActManagerFrag);
			}
		}
		ft.commit();
	}
	/**
	 * Gives other code a way to put focus back on the navigation list; it does nothing before the
	 * list exists.
	 */
	public void requestFocus(){
		if(mNavLV!=null){
			mNavLV.requestFocus();
		}
	}


	 private void hideFragsInTransaction(FragmentTransaction ft){
		if(mBabyInfoFrag!=null){
			ft.hide(mBabyInfoFrag);
		}
		if(mActManagerFrag!=null){
			ft.hide(mActManagerFrag);
		}

	}
	@Override
	public void getDataFromServer() {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.removeActivity(this);
	}
	@Override
	protected void onResume() {
		changeSkinBackground();
		super.onResume();
	}

	public void changeSkinBackground(){
		String skinPath = SetSkinUtils.getSkinPath(this);
		// The default skin uses the bundled background; any other path loads the image named
		// ic_category_bg through the skin utility.
		if("defaultSkin".equals(skinPath)){//默认皮肤
			findViewById(R.id.llyt_account_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);
		}else{
			SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_account_bg_view), skinPath, "ic_category_bg");
		}
	}

}

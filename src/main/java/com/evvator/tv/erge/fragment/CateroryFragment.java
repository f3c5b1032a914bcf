/*
 * Shows a category screen. On view creation it reads a ResourcesBean id from the arguments, warns
 * when offline, binds the views, then loads albums for that id through AlbumsDao. Each album
 * becomes a TopSelectBox in a top row, and clicking one marks it in the shared
 * Constant.SELECTOPTVIEW and loads its songs through SongsDao. The songs replace Constant.PLAYLIST
 * and are split into pages of eight, one GridView per ViewPager page, with an icon indicator. Once
 * albums arrive, the first box is focused and checked and its songs are loaded.
 */
package com.evvator.tv.erge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvator.apps.mobile.bevaframework.base.BaseFragment;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.adapter.CategoryGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.AlbumBean;
import com.evvator.tv.erge.bean.ResourcesBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AlbumsDao;
import com.evvator.tv.erge.interfaces.OnBevaHorizontalScrollListener;
import com.evvator.tv.erge.interfaces.SongsDao;
import com.evvator.tv.erge.ui.BevaHorizontalScrollView;
import com.evvator.tv.erge.ui.TopSelectBox;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPageIndicator;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CateroryFragment extends BaseFragment {
	private BaseFragmentActivity mActivity;
	private LinearLayout cateroryTopLayout;
	private ViewPager vp_show;
	private ImageView mPrevIv, mNextIv;
	private IconPageIndicator indicator;
	private String playlist;
	private BevaHorizontalScrollView top_container;
	/**
	 * Songs per grid page; with 8, a list of 20 songs yields 3 pages.
	 */
	private int vNum = 8;
	/**
	 * One map is reused by every click; its "name" key is overwritten with the clicked box's text
	 * before each analytics event.
	 */
	HashMap<String, String> category = new HashMap<String, String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseFragmentActivity, otherwise this cast throws ClassCastException;
		// the reference is used for dialogs, analytics and inflating item views.
		mActivity = (BaseFragmentActivity) activity;
	}

	@Override
	public void onDetach() {
		// Cleared so the fragment keeps no activity reference after detaching.
		mActivity = null;
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// prepareData must run first because getDataFromServer parses playlist. initView must also
		// precede the load, because the callbacks use cateroryTopLayout, top_container, vp_show
		// and indicator.
		prepareData();
		checkNet();
		initView(view);
		getDataFromServer();

	}

	private void prepareData() {
		// Requires an arguments Bundle holding a ResourcesBean under "bean"; its id string is
		// later passed to Integer.parseInt, so a non-numeric id throws NumberFormatException.
		playlist = ((ResourcesBean) getArguments().get("bean")).getId();
		System.out.println(((ResourcesBean) getArguments().get("bean")).getId());
	}

	private void initView(View view) {
		cateroryTopLayout = (LinearLayout) view.findViewById(R.id.homeFCategoryLayout);
		vp_show = (ViewPager) view.findViewById(R.id.vp_show);
		mPrevIv = (ImageView) view.findViewById(R.id.categoryPrevIv);
		mNextIv = (ImageView) view.findViewById(R.id.categoryNextIv);
		indicator = (IconPageIndicator) view.findViewById(R.id.indicator);
		top_container = (BevaHorizontalScrollView) view.findViewById(R.id.top_container);

		// Replace the ViewPager's private scroller to slow down page switching
		try {
			Field mField;
			// Reflection on ViewPager's private field; if the field is absent or cannot be set,
			// the exception is printed and the default scroller stays in place.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(vp_show.getContext(), new AccelerateInterpolator());
			// 600 is passed to FixedSpeedScroller as its duration.
			mScroller.setmDuration(600);
			mField.set(vp_show, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkNet() {
		if (!isNetWorkAvailable()) {
			PromptManager.showBottomMessage(mActivity, "无网络请检查网络连接");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category, container, false);
	}

	@Override
	public void getDataFromServer() {
		AlbumsDao albumsDao = DaoFactory.getInstance().getDao(AlbumsDao.class);
		albumsDao.loadAlbumsDao(Integer.parseInt(playlist), new AlbumsDao.LoadAlbumsDaoListener() {

			@Override
			public void onStart() {
				PromptManager.showProgressDialog(mActivity);
			}

			@Override
			public void onEnd(AlbumBean[] albumBeans) {
				// The fragment may be removed before the load ends; returning here avoids
				// getResources() and view work on a detached fragment.
				if (!isAdded()) {
					return;
				}

				if (cateroryTopLayout != null) {
					// Removing the earlier boxes keeps a second load from duplicating the row.
					cateroryTopLayout.removeAllViews();
				}

				// On null albums only the dialog is closed; the row stays empty and no songs are
				// loaded.
				if (albumBeans == null) {
					PromptManager.closeProgressDialog();
				}

				if (albumBeans != null) {
					for (int i = 0; i < albumBeans.length; i++) {
						final AlbumBean albumBean = albumBeans[i];
						TopSelectBox selectBox = new TopSelectBox(mActivity, R.layout.home_top_pop_item);
						selectBox.setFocusable(true);
						selectBox.setClickable(true);
						
						// getDimension returns pixels as a float, truncated here to int.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.recently_top_item_bg_width2), (int)getResources().getDimension(R.dimen.recently_top_item_bg_height2));
						
						selectBox.setLayoutParams(params);
						selectBox.setText(albumBean.getName());
						selectBox.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Records analytics, unchecks the previously selected box held in
								// the static Constant.SELECTOPTVIEW, marks this box, then reloads
								// the pager with this album's songs.
								category.put("name", ((TopSelectBox)v).getText());
								MobclickAgent.onEvent(mActivity, "top_enter", category);
								// The Xiaomi statistics event is sent only when the Umeng channel
								// equals "XIAOMI".
								if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
									MiStatInterface.recordCountEvent("top_enter", "top_enter", category);
								}
								
								if (Constant.SELECTOPTVIEW != null) {
									((TopSelectBox) Constant.SELECTOPTVIEW).setUnChecked();
								}
								
								Constant.SELECTOPTVIEW = v;
								((TopSelectBox) v).show();
								((TopSelectBox) v).setChecked();
								loadViewPageData(albumBean.getId());

							}
						});

						// Edge boxes swallow the key that would move focus out of the row. Because
						// of the else-if, a single album (index 0 is also the last) blocks only
						// DPAD_RIGHT.
						if (i == albumBeans.length - 1) {
							unregistKey(selectBox, KeyEvent.KEYCODE_DPAD_RIGHT);
						} else if (i == 0) {
							unregistKey(selectBox, KeyEvent.KEYCODE_DPAD_LEFT);
						}
						
						if (i == albumBeans.length - 1) {
							// Only the last box calls hindLine.
							selectBox.hindLine();
						}

						if (cateroryTopLayout != null) {
							cateroryTopLayout.addView(selectBox);
						}
					}
					
					// While the row scrolls, the selected box's setMovePop is called, so its pop
					// follows it.
					top_container.setOnBevaHorizontalScrollListener(new OnBevaHorizontalScrollListener() {
						
						@Override
						public void onScrollChanged() {
							if (Constant.SELECTOPTVIEW != null) {
								((TopSelectBox)Constant.SELECTOPTVIEW).setMovePop();
							}
						}
					});
					
					PromptManager.closeProgressDialog();

					// albumBeans is already non-null; the length check keeps an empty array from
					// being indexed. With no albums, no songs load and SELECTOPTVIEW becomes null
					// below.
					if (albumBeans != null && albumBeans.length > 0) {
						loadViewPageData(albumBeans[0].getId());
					}
					if (cateroryTopLayout.getChildAt(0) != null) {
						cateroryTopLayout.getChildAt(0).requestFocus();
					}
					// The static selection is reset to the first box, so the next click unchecks
					// it.
					Constant.SELECTOPTVIEW = cateroryTopLayout.getChildAt(0);
					if (Constant.SELECTOPTVIEW != null) {
						((TopSelectBox) Constant.SELECTOPTVIEW).setChecked();
						((TopSelectBox)Constant.SELECTOPTVIEW).show();
					}
				}
			}
		});
	}

	/**
	 * Each call fetches one album's songs and rebuilds the pager when they arrive.
	 */
	private void loadViewPageData(int id) {
		SongsDao songsDao = DaoFactory.getInstance().getDao(SongsDao.class);
		songsDao.loadSongsDao(id, new SongsDao.LoadSongsDaoListener() {

			@Override
			public void onStart() {
				PromptManager.showProgressDialog(mActivity);
			}

			@Override
			public void onEnd(List<VideoBean> list) {
				if (!isAdded()) {
					return;
				}

				loadTemporaryDate(list);
				PromptManager.closeProgressDialog();
			}
		});
	}

	private void loadTemporaryDate(List<VideoBean> list) {
		// The shared playlist is cleared even when list is null; a null result empties it and
		// leaves the pager as it was.
		Constant.PLAYLIST.clear();
		if (list != null) {
			Constant.PLAYLIST.addAll(list);

			List<View> gvlist = new ArrayList<View>();
			// With 16 songs, 16 % 8 == 0, giving 2 full pages. With 20 songs, the else branch
			// makes 20 / 8 + 1 = 3 pages, and the last covers subList(16, 20), the 20 % 8 = 4
			// leftover songs.
			if (list.size() % vNum == 0) {
				for (int i = 0; i < list.size() / vNum; i++) {
					View view = View.inflate(mActivity, R.layout.category_gv_layout, null);
					GridView gridview = (GridView) view.findViewById(R.id.gridview);
					gridview.setAdapter(new CategoryGridViewAdapter(mActivity,
							list.subList(vNum * i, (vNum * i + vNum)), i, imgLoader));
					gvlist.add(view);
				}
				vp_show.setAdapter(new VPAdapter(list.size() / vNum, gvlist));
			} else {
				for (int i = 0; i < list.size() / vNum + 1; i++) {
					View view = View.inflate(mActivity, R.layout.category_gv_layout, null);
					GridView gridview = (GridView) view.findViewById(R.id.gridview);
					if (i == list.size() / vNum) {
						gridview.setAdapter(new CategoryGridViewAdapter(mActivity, list.subList(vNum * i, (vNum * i
								+ list.size() % vNum)), i, imgLoader));

					} else {
						gridview.setAdapter(new CategoryGridViewAdapter(mActivity, list.subList(vNum * i, (vNum * i
								+ vNum)), i, imgLoader));
					}

					gvlist.add(view);
				}

				vp_show.setAdapter(new VPAdapter(list.size() / vNum + 1, gvlist));
			}

			indicator.setLeftImage(mPrevIv);
			indicator.setRightImage(mNextIv);
			// The indicator is reset to page 0 and wired to the prev/next images each time the
			// pager is rebuilt.
			indicator.setViewPager(vp_show, 0);
			indicator.notifyDataSetChanged();

		}
	}

	/**
	 * Consumes every event for the given key, both down and up, so the view ignores that
	 * direction. Other keys return false and keep their default handling.
	 */
	private void unregistKey(View v, final int key) {
		v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;

				if (keyCode == key) {
					ret = true;
				}

				return ret;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume to time this screen in Umeng analytics.
		MobclickAgent.onPageEnd("CateroryScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CateroryScreen");
	}

}

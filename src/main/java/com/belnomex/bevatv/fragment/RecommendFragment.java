/*
 * Shows a 16-tile recommendation screen: tiles 0 to 2 open fixed activities, and tiles 3 to 15
 * show items fetched from the server. onViewCreated allocates the view arrays, binds the tiles,
 * attaches click listeners and then starts the request. A successful response is stored in
 * recmdBean and posted to mUIHandler. The handler runs displayImage, which flattens six response
 * groups into mRecommendBeans in tile order, loads each image and adds a price or VIP badge
 * through showLabel. Click handlers read the same mRecommendBeans list, offset by three.
 */
package com.belnomex.bevatv.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.activity.CollectActivity;
import com.belnomex.bevatv.activity.PictorialActivity;
import com.belnomex.bevatv.activity.PlayRecordActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.HomeRecmdBean;
import com.belnomex.bevatv.bean.HomeRecmdInfoBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.EventConstants;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ImgLoaderUtils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlSchemeUtils;
import com.belnomex.bevatv.view.BorderHelper;
import com.belnomex.bevatv.view.FocusRelativeLayout;
import com.belnomex.bevatv.view.LabelView;
import com.belnomex.bevatv.view.ReflectionRelativeLayout;
import com.belnomex.bevatv.view.TvHorizontalScrollView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐View
 * 
 */
public class RecommendFragment extends BaseFragment {

	/**
	 * Sizes all three view arrays and the listener loop, so it must match the number of tile views
	 * in the layout.
	 */
	private static final int ITEM_COUNT = 16;

	/**
	 * The message code the network callback sends to mUIHandler to trigger drawing.
	 */
	private static final int SHOW_RECMD_IMG = 1;

	/**
	 * Tile containers, indexed like imgs; showLabel adds badge views into them by position.
	 */
	public ReflectionRelativeLayout[] mRfLayouts;

	private ImageView[] imgs;

	private TextView[] mTvNames;

	public TvHorizontalScrollView mScrollView;

	private ProgressBar mProgress;

	private FocusRelativeLayout focusView;

	/**
	 * Payload of the last successful response, read by displayImage on the handler's thread.
	 */
	private HomeRecmdBean recmdBean;

	// 推荐位的数据，对应第 4 到第 16 个推荐位
	private List<RecommendBean> mRecommendBeans;

	/**
	 * Lists from the six response groups, replaced on each displayImage; all but the group list
	 * use only their first entry.
	 */
	private List<RecommendBean> mBhoriz_group;

	private List<RecommendBean> mBhoriz_pl;

	private List<RecommendBean> mBhoriz_pr;

	private List<RecommendBean> mBvert_pl;

	private List<RecommendBean> mBvert_pm;

	private List<RecommendBean> mBvert_pr;

	private View mView;

	private LabelView mLabelView;

	/**
	 * Shared badge layout, rebuilt in displayImage just before each showLabel call, which reads
	 * it.
	 */
	private RelativeLayout.LayoutParams params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container no view is created, and onViewCreated is not reached.
		if (null == container) {
			return null;
		}
		// The inflated tree is cached, so a recreated view returns the same tree and the lookups
		// below find the same tiles again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_recommend, container,
					false);
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order matters: arrays are allocated before lookup, tiles are bound before listeners
		// index them, and the request runs last so mProgress exists when onStart fires.
		super.onViewCreated(view, savedInstanceState);
		loadViewLayout();
		findViewById();
		setListener();
		getDataFromServer();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void loadViewLayout() {
		imgs = new ImageView[ITEM_COUNT];
		mRfLayouts = new ReflectionRelativeLayout[ITEM_COUNT];
		mTvNames = new TextView[ITEM_COUNT];
	}

	private void findViewById() {
		mProgress = (ProgressBar) mView.findViewById(R.id.progress_frag_rcmd_view);
		focusView = (FocusRelativeLayout) mView.findViewById(R.id.focus_rlyt_frag_recommed_view);
		
		mRfLayouts[0] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item1);
		mRfLayouts[1] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item2);
		mRfLayouts[2] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item3);
		mRfLayouts[3] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item4);
		mRfLayouts[4] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item5);
		mRfLayouts[5] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item6);
		mRfLayouts[6] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item7);
		mRfLayouts[7] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item8);
		mRfLayouts[8] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item9);
		mRfLayouts[9] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item10);
		mRfLayouts[10] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item11);
		mRfLayouts[11] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item12);
		mRfLayouts[12] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item13);
		mRfLayouts[13] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item14);
		mRfLayouts[14] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item15);
		mRfLayouts[15] = (ReflectionRelativeLayout)mView.findViewById(R.id.rlyt_frag_recommend_item16);
		
		imgs[0] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item1);
		imgs[1] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item2);
		imgs[2] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item3);
		imgs[3] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item4);
		imgs[4] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item5);
		imgs[5] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item6);
		imgs[6] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item7);
		imgs[7] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item8);
		imgs[8] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item9);
		imgs[9] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item10);
		imgs[10] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item11);
		imgs[11] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item12);
		imgs[12] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item13);
		imgs[13] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item14);
		imgs[14] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item15);
		imgs[15] = (ImageView) mView.findViewById(R.id.iv_frag_recommend_item16);
		mTvNames[0] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item1);
		mTvNames[2] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item3);
		mTvNames[3] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item4);
		mTvNames[4] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item5);
		mTvNames[5] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item6);
		mTvNames[6] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item7);
		mTvNames[7] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item8);
		mTvNames[8] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item9);
		mTvNames[9] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item10);
		mTvNames[10] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item11);
		mTvNames[11] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item12);
		mTvNames[12] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item13);
		mTvNames[13] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item14);
		mTvNames[14] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item15);
		mTvNames[15] = (TextView) mView.findViewById(R.id.tv_frag_recommend_item16);
		BorderHelper.initFlyBorder(focusView, (ViewGroup) mView.getParent(),
				imgs[0]);
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the fragment, and
	 * displayImage runs there whatever thread the callback used.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_RECMD_IMG:
				// an answer that comes after the fragment has left its activity draws nothing
				if (isAdded()) {
					displayImage();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a 13-entry list, where entry i fills tile i+3. A group with no data gets a null at
	 * its slot, so later entries keep their positions. For example, an empty vertical-middle group
	 * leaves tile 8 blank while tile 9 still shows the first right-horizontal item.
	 */
	private void displayImage() {
		if (recmdBean != null) {
			mRecommendBeans = new ArrayList<>();

			mBhoriz_group = recmdBean.getBhoriz_group().getData();
			mBhoriz_pl = recmdBean.getBhoriz_pl().getData();
			mBhoriz_pr = recmdBean.getBhoriz_pr().getData();
			mBvert_pl = recmdBean.getBvert_pl().getData();
			mBvert_pm = recmdBean.getBvert_pm().getData();
			mBvert_pr = recmdBean.getBvert_pr().getData();
			// Only the first item of this group is used, for tile 3.
			if (mBvert_pl != null && mBvert_pl.size() >= 1) {
				mRecommendBeans.addAll(mBvert_pl.subList(0, 1));
			} else {
				mRecommendBeans.add(null);
			}
			// Bhoriz_group 不足 8 个时用 null 补齐
			if (mBhoriz_group == null) {
				mBhoriz_group = getNullList(8);
			} else if (mBhoriz_group.size() < 8) {
				mBhoriz_group.addAll(getNullList(8 - mBhoriz_group.size()));
			}
			
			// Group item 0 goes to tile 4. After the padding above, the list holds at least eight
			// entries, so the subList ranges up to index 8 cannot go out of bounds.
			mRecommendBeans.addAll(mBhoriz_group.subList(0, 1));
			if (mBhoriz_pl != null && mBhoriz_pl.size() >= 1) {
				mRecommendBeans.addAll(mBhoriz_pl.subList(0, 1));
			} else {
				mRecommendBeans.add(null);
			}
			// Group items 1 and 2 go to tiles 6 and 7, around the left-horizontal item on tile 5.
			mRecommendBeans.addAll(mBhoriz_group.subList(1, 3));
			if (mBvert_pm != null && mBvert_pm.size() >= 1) {
				mRecommendBeans.addAll(mBvert_pm.subList(0, 1));
			} else {
				mRecommendBeans.add(null);
			}

			if (mBhoriz_pr != null && mBhoriz_pr.size() >= 1) {
				mRecommendBeans.addAll(mBhoriz_pr.subList(0, 1));
			} else {
				mRecommendBeans.add(null);
			}
			// Group items 3 to 7 fill tiles 10 to 14; items beyond index 7 are ignored.
			mRecommendBeans.addAll(mBhoriz_group.subList(3, 8));

			if (mBvert_pr != null && mBvert_pr.size() >= 1) {
				mRecommendBeans.addAll(mBvert_pr.subList(0, 1));
			} else {
				mRecommendBeans.add(null);
			}

			// A null entry skips both the image and the badge, so that tile keeps its layout
			// defaults.
			for (int i = 0; i < mRecommendBeans.size(); i++) {
				if (mRecommendBeans.get(i) == null) {
				} else {
					// 加载图片
					ImgLoaderUtils.setRoundBg(mRecommendBeans
							.get(i).getImg(), imgs[i+3]);
					// An 82px square badge pinned to the tile's right edge; the -1 is
					// RelativeLayout.TRUE.
					params=new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dm_82px), getResources().getDimensionPixelOffset(R.dimen.dm_82px));
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					showLabel(mRecommendBeans.get(i), i+3);
				}
			}
		}
	}

	/**
	 * Chooses a badge from paid. A value of 1 or 2 gives a fixed image, and 3 gives a pay badge
	 * picked by the URL host. Any other value adds no view. position is the tile index (3 to 15),
	 * not the list index.
	 */
	private void showLabel(RecommendBean bean, int position) {
		Logger.i(TAG, "showLabel===" + bean.toString() + "===position=="+position);
		if (bean != null) {
			switch (bean.getPaid()) {
			case 1:
				mLabelView = new LabelView(getActivity());
				mLabelView.setLayoutParams(params);
				mLabelView.setBackgroundResource(R.mipmap.label_lim_free);
				mRfLayouts[position].addView(mLabelView);
				break;
			case 2:
				mLabelView = new LabelView(getActivity());
				mLabelView.setLayoutParams(params);
				mLabelView.setBackgroundResource(R.mipmap.label_vip);
				mRfLayouts[position].addView(mLabelView);
				break;
			case 3:
				Uri uri = Uri.parse(bean.getUrl());
				mLabelView = new LabelView(getActivity());
				mLabelView.setLayoutParams(params);
				// A host other than video or album still adds the label, but with no background or
				// text set.
				if ("video".equals(uri.getHost())) {
					mLabelView.setBackgroundResource(R.mipmap.label_pay_erge);
				} else if ("album".equals(uri.getHost())) {
					mLabelView.setBackgroundResource(R.mipmap.label_pay);
					// fee is divided by 100 as a double, so 1500 shows "¥15.0" and 199 shows
					// "¥1.99".
					mLabelView.setText("¥" + bean.getFee()/(double)100);
					mLabelView.setTextColor(Color.WHITE);
					mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.dm_text_24px));
					mLabelView.setGravity(Gravity.RIGHT | Gravity.TOP);
				}
				mRfLayouts[position].addView(mLabelView);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Each listener captures its own tile index. Tiles 0 to 2 always open their activity, and
	 * tiles 3 to 15 look up mRecommendBeans at index position minus 3.
	 */
	protected void setListener() {
		for (int i = 0; i < ITEM_COUNT; i++) {
			final int position = i;
			mRfLayouts[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (position == 0) {
						Intent intent = new Intent(getActivity(),
								PlayRecordActivity.class);
						startActivity(intent);
					} else if (position == 1) {
						Intent mIntent = new Intent(getActivity(),
								CollectActivity.class);
						startActivity(mIntent);
					} else if (position == 2) {
						Intent mIntent = new Intent(getActivity(),
								PictorialActivity.class);
						startActivity(mIntent);
					} else if (mRecommendBeans != null&&mRecommendBeans.get(position - 3) != null) {
						// The flag is cleared before the item's URL is handed to UrlSchemeUtils.
						Constant.ISUPDATEDIALOGSHOW = false;
						UrlSchemeUtils.parseUrl(mRecommendBeans.get(position - 3),
								getActivity());
					}

					// Sent for every click, including empty tiles, so CLICK_EVENT_IDS needs at
					// least ITEM_COUNT entries.
					AnalyticManager.onEvent(getActivity(),
							EventConstants.RecommandFrag.EventIds.CLICK_EVENT_IDS[position]);
				}
			});
		}
	}

	@Override
	public void getDataFromServer() {
		// With no config or no network the method returns quietly, and the tiles stay empty until
		// it is called again.
		if (null == Constant.CONFIGBEAN
				|| !NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			return;
		}

		BeanParser<HomeRecmdInfoBean> parser = new BeanParser<HomeRecmdInfoBean>(
				HomeRecmdInfoBean.class);
		// The endpoint comes from the loaded config, which is why that config must be non-null
		// above.
		HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_home_recmd(),
				new HttpCallback(parser) {
					@Override
					public void onStart() {
						mProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onEnd(Object bean) {
						// The progress bar is hidden before the result is checked, so it
						// disappears on failure as well.
						mProgress.setVisibility(View.GONE);
						HomeRecmdInfoBean infoBean = (HomeRecmdInfoBean) bean;
						if (infoBean != null) {
							// Success needs both error code 0 and a non-null payload. Any other
							// answer is reported as a failure under the lt_home_recmd key.
							if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
								recmdBean = infoBean.getData();
								// Drawing goes through the handler rather than happening here, so
								// it runs on the fragment's thread and after the isAdded check.
								mUIHandler.sendEmptyMessage(SHOW_RECMD_IMG);
							} else {
								NetUtil.analyticNetFail("lt_home_recmd");
							}
						} else {
							// A null parsed result is reported as a network error, separately from
							// a server-side failure.
							NetUtil.analyticNetError("lt_home_recmd");
						}
					}
				});
	}
}

/*
 * Popup list of playback rate types shown directly above an anchor view. The caller supplies the
 * items, the player and a listener through setDataAndPlayer, then calls show. Clicking an item
 * runs changePlayRate, hides the popup and sends an analytics event. changePlayRate acts only when
 * the chosen type differs from the one saved in SharedPreferencesUtils. VIP users get the switch
 * applied to Constant, to preferences and to the player's decoder, and other users trigger
 * OnShowDialogListener instead.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnomex.bevatv.adapter.RateTypeAdapter;
import com.belnomex.bevatv.bean.RateTypeItemBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.player.Listener.RateTypeChangeListener;
import com.belnomex.bevatv.player.TXPlayerContext;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.evvator.tv.erge.R;

import java.util.HashMap;
import java.util.List;

public class RatetypePop {

    private ListView mRateLV;
    private List<RateTypeItemBean> mRateList;
    private Context mContext;
    private PopupWindow mRatePop;
    private RateTypeAdapter adapter;
    private RateTypeChangeListener mRateListener;
    private OnShowDialogListener mListener;
    /**
     * Analytics parameters are reused across clicks, so each event carries the last chosen name.
     */
    private HashMap<String, String> map = new HashMap<>();
    private TXPlayerContext mPlayContext;

    public RatetypePop(final Context context) {
        this.mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.pop_rate_list, null);
        mRateLV = (ListView) view.findViewById(R.id.lv_rate_list_view);
        mRateLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mRateLV.setVerticalScrollBarEnabled(false);
        mRateLV.setHorizontalScrollBarEnabled(false);
        adapter = new RateTypeAdapter(context);
        mRateLV.setAdapter(adapter);
        // The popup wraps the inflated view; its size is set each time in show, not here.
        mRatePop = new PopupWindow(view);

        mRateLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mRateList != null) {
                    RateTypeItemBean bean = mRateList.get(position);
                    Logger.i("bevaTV3====", "&&&&&&&&&" + bean.getTypeId() + bean.getName());
                    adapter.notifyDataSetChanged();
                    changePlayRate(bean.getTypeId());
                    hide();
                    map.put("TV3_playrate_name", bean.getName());
                }
                // Sent on every click, even when no list is set, with whatever name the map last
                // held.
                AnalyticManager.onEvent(context, "TV3_playrate_item_click", map);
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left on key-down, or right with any action, dismisses the popup; returning false
                // lets the key still be handled elsewhere.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    hide();
                }
                return false;
            }
        });
    }

    private void changePlayRate(int type) {
        // Picking the type that is already saved does nothing, not even the non-VIP prompt.
        if (type != SharedPreferencesUtils.getPlayRate()) {
            // Only a user whose vip info has is_vip "Y" may switch; for anyone else the show
            // listener is called instead.
            if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                if (mRateListener != null) {
                    mRateListener.changeRateType();
                }
                // Only types 251 and 252 get an on-screen message; any other type is still saved
                // and applied without one.
                if (type == 251) {
                    PromptManager.showBottomMessage(mContext, "切换为标清播放");
                } else if (type == 252) {
                    PromptManager.showBottomMessage(mContext, "切换为高清播放");
                }
                Constant.Rate_Type = type;
                SharedPreferencesUtils.setPlayRate(type);
                if (mPlayContext != null) {
                    // Type 252 maps to decode mode 11 and every other type maps to 10; with no
                    // player set, only the saved value changes.
                    int changeType = type == 252 ? 11 : 10;
                    mPlayContext.changeDecode(changeType);
                }
            } else if (mListener != null) {
                mListener.onShow();
            }
        }
    }

    public void setDataAndPlayer(List<RateTypeItemBean> list, TXPlayerContext player, RateTypeChangeListener listener) {
        this.mPlayContext = player;
        this.mRateList = list;
        this.mRateListener = listener;
        adapter.setRateDataAndPlayer(list, player);
    }

    /**
     * Any player from an earlier call stays in place, so changePlayRate may still switch that
     * player's decoder.
     */
    public void setDataAndPlayer(List<RateTypeItemBean> list, RateTypeChangeListener listener) {
        this.mRateList = list;
        this.mRateListener = listener;
        adapter.setRateDataAndPlayer(list);
    }

    public void setOnShowListener(OnShowDialogListener listener) {
        this.mListener = listener;
    }

    public void hide() {
        if (mRatePop != null && mRatePop.isShowing()) {
            mRatePop.dismiss();
        }
    }

    public void show(View parentview) {
        // Size is set before showing: the width comes from a dimension resource, and the height
        // from the anchor and the item count.
        mRatePop.setWidth(getPopWidth());
        mRatePop.setHeight(getPopHeight(parentview));
        mRatePop.setFocusable(true);
        mRatePop.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it.
        mRatePop.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        parentview.getLocationInWindow(location);
        // The top edge sits at the anchor's window y minus the popup height, which puts the popup
        // directly above the anchor. Example: an anchor at y 500 with height 60 and two items
        // gives a height of 120 and a top of 380.
        mRatePop.showAtLocation(parentview, Gravity.NO_GRAVITY, location[0],
                location[1] - mRatePop.getHeight());
    }

    public boolean isShowning() {
        return mRatePop != null ? mRatePop.isShowing() : false;
    }

    private int getPopHeight(View view) {
        // The height is the anchor height times the item count, plus 12 pixels when there is a
        // single item; a null anchor gives 0.
        if (view != null && (adapter != null || adapter.getCount() > 0)) {
            if (adapter.getCount() == 1) {
                return view.getHeight() * adapter.getCount() + 12;
            } else {
                return view.getHeight() * adapter.getCount();
            }
        } else {
            return 0;
        }
    }

    private int getPopWidth() {
        return mContext.getResources().getDimensionPixelOffset(R.dimen.dm_135px);
    }

    public interface OnShowDialogListener {
        void onShow();
    }
}

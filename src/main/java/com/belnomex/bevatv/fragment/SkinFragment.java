/*
 * Shows a grid of theme skins, loaded from a server list or local storage with a built-in default
 * entry always placed first, and lets the user apply, download or follow the download of a skin.
 * onViewCreated sets up the views, the enlarged focus frame and the listeners, then calls
 * getDataFromServer, whose callback fills data and passes it to the adapter. A click branches on
 * the state the skin manager reports for that skin id: apply it, attach to a running download, or
 * start a new download. Every branch except the already-in-use message requires a logged-in user.
 * The focus and selection listeners share curSelect to move the highlight frame as selection
 * changes.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.belnomex.bevaskin.BevaSkinManager;
import com.belnomex.bevaskin.bean.SkinInfoBean;
import com.belnomex.bevaskin.bean.SkinInfoJsonBean;
import com.belnomex.bevaskin.db.BevaSkinDBManager;
import com.belnomex.bevaskin.download.DownloadSkinManager;
import com.belnomex.bevatv.activity.SettingActivity;
import com.belnomex.bevatv.adapter.SkinAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinFragment extends BaseFragment {
    /**
     * Skin list backing the adapter; it stays null until the server callback runs, and every
     * filled list has the default entry at index 0.
     */
    private List<SkinInfoBean> data;
    private CustomGridView mGvSkin;
    private ProgressBar mProgress;
    private MainUpView mainUpView;
    private SkinAdapter adapter;
    /**
     * Last state looked up for a clicked skin; it is overwritten on every non-default click before
     * it is tested.
     */
    private int skinState;
    /**
     * Analytics parameter maps are reused across events, so each event overwrites the same keys
     * instead of building a new map.
     */
    HashMap<String, String> downloadSkin = new HashMap<>();
    HashMap<String, String> downloadSkinResult = new HashMap<>();
    HashMap<String, String> changeSkin = new HashMap<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skin, container, false);
    }

    /**
     * The adapter is attached before getDataFromServer runs, so the callback's showView always has
     * an adapter to fill.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGvSkin = (CustomGridView) view.findViewById(R.id.gv_skin);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_skin_view);
        mainUpView = (MainUpView) view.findViewById(R.id.gv_skin_mainupview);
        // Draws the focus border around the selected cell and removes its shadow; the padding
        // gives the border room outside the cell.
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_16px), getResources().getDimensionPixelSize(R.dimen.dm_14px));
        adapter = new SkinAdapter(getActivity());
        mGvSkin.setAdapter(adapter);
        setListener();
        getDataFromServer();
    }

    /**
     * Adapter position of the last selected item, kept so focus changes and new selections can
     * find the cell to enlarge or shrink.
     */
    private int curSelect;

    private void setListener() {
        mGvSkin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // getChildAt indexes only the visible children, so the adapter position is shifted
                // by the first visible one: curSelect 7 with position 4 first on screen gives
                // child 3.
                int curPosition = curSelect - mGvSkin.getFirstVisiblePosition();
                if (hasFocus) {
                    // On regaining focus, the saved selection is restored and that cell is
                    // enlarged by 1.1. On losing focus, the cell shrinks and the widget is shown
                    // again.
                    mainUpView.setVisibleWidget(false);
                    mGvSkin.setSelection(curSelect);
                    mainUpView.setFocusView(mGvSkin.getChildAt(curPosition), 1.1f);//参数为被focus放大的绑定的view
                } else {
                    mainUpView.setUnFocusView(mGvSkin.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }
            }
        });
        mGvSkin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                Logger.i("TAG", "onItemSelected + i====" + position);
                // The newly selected view is enlarged and the previously selected one, found by
                // the same visible-child offset, is shrunk. The check keeps a reselection from
                // shrinking the cell just enlarged.
                mainUpView.setFocusView(view, 1.1f);
                if (curSelect != position) {
                    mainUpView.setUnFocusView(mGvSkin.getChildAt(curSelect - mGvSkin.getFirstVisiblePosition()));
                }
                curSelect = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i("TAG", "onNothingSelected ");
            }
        });
        mGvSkin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // 跳转事件
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // On an even selected position, LEFT sends focus to the view found to
                            // the left of the grid. Returning false still lets the grid handle the
                            // key itself.
                            int position = mGvSkin.getSelectedItemPosition();
                            if (position % 2 == 0) {
                                View mView = mGvSkin.focusSearch(View.FOCUS_LEFT);
                                if (mView != null) {
                                    mView.requestFocus();
                                }
                            }
                            break;
                    }
                }
                return false;
            }
        });
        mGvSkin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.i(TAG, "mGvSkin.setOnItemClickListener====" + position);
                // The default entry is recognised by the id that addDefaultSkin gives it. It is
                // applied by setting the current skin id to 0, so a current id of 0 means that
                // entry is in use.
                if (data.get(position).getId() == -327681) { //点击海底世界
                    if (BevaSkinManager.getInstants(getActivity()).getCurrentSkinId() == 0) {
                        PromptManager.showBottomMessage(getActivity(), "当前皮肤正在使用中");
                    } else {
                        if (Constant.userInfoDataBean == null) {
                            PromptManager.showBottomMessage(getActivity(), "亲，请先登录，登录后才能使用更换主题皮肤功能哦~");
                            return;
                        }
                        BevaSkinManager.getInstants(getActivity()).setCurrentSkinId(0);
                        PromptManager.showBottomMessage(getActivity(), "更换成功了，快快体验一下新主题吧~");
                        changeSkin.put("skin_title", "默认皮肤");
                        AnalyticManager.onEvent(getActivity(), "TV3_change_skin", changeSkin);
                        // Assumes the host activity is SettingActivity, which repaints its
                        // background for the new skin.
                        SettingActivity settingActivity = (SettingActivity) getActivity();
                        settingActivity.changeSkinBackground();
                    }

                } else { //其他皮肤
                    // A state of 131076 gets the in-use message and ends here, before the login
                    // check.
                    skinState = BevaSkinManager.getInstants(getActivity()).getSkinStateById(data.get(position).getId());
                    if (skinState == 131076) {
                        PromptManager.showBottomMessage(getActivity(), "当前皮肤正在使用中");
                        return;
                    }

                    if (Constant.userInfoDataBean == null) {
                        PromptManager.showBottomMessage(getActivity(), "亲，请先登录，登录后才能使用更换主题皮肤功能哦~");
                        return;
                    }
                    // State 131075 applies the skin straight away. A switchSkin result of 131073
                    // or 131077 shows the corrupted-file message and fires no change event.
                    if (skinState == 131075) {
                        int result = BevaSkinManager.getInstants(getActivity()).switchSkin(data.get(position).getId());
                        if (result == 131073 || result == 131077) {
                            PromptManager.showBottomMessage(getActivity(), "皮肤文件损坏，请您从新下载");
                        } else {
                            PromptManager.showBottomMessage(getActivity(), "更换成功了，快快体验一下新主题吧~");
                            changeSkin.put("skin_title", data.get(position).getTitle());
                            AnalyticManager.onEvent(getActivity(), "TV3_change_skin", changeSkin);
                            SettingActivity settingActivity = (SettingActivity) getActivity();
                            settingActivity.changeSkinBackground();
                        }
                    } else if (skinState == 131074) {
                        PromptManager.showBottomMessage(getActivity(), "正在下载该皮肤，请稍后");
                        setDownloadsListener(data.get(position), false);
                        return;
                    } else if (skinState == 131077 || skinState == 131073) {
                        if (data.get(position).getType() == 1 && Constant.userInfoDataBean.getVip_info().getIs_vip().equals("N")) {
                            PromptManager.showBottomMessage(getActivity(), "开通Vip会员，才可以使用该主题皮肤哦~");
                            return;
                        }
                        //判断是否联网
                        if (!NetUtil.isNetworkAvailable(getActivity())) {
                            PromptManager.showBottomMessage(getActivity(), "您的网络不可用");
                            return;
                        }
                        PromptManager.showBottomMessage(getActivity(), "开始下载皮肤，请稍后");
                        // Passing true makes setDownloadsListener start the download, not only
                        // listen to it.
                        setDownloadsListener(data.get(position), true);
                        downloadSkin.put("skin_title", data.get(position).getTitle());
                        AnalyticManager.onEvent(getActivity(), "TV3_download_skin", downloadSkin);
                    }
                }
                // Redraws the cells so they show the new states. Every early return above skips
                // this.
                adapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    public void getDataFromServer() {
        // Nothing is requested without the config bean, which holds the request URL, or without a
        // network, so the grid stays empty and data stays null.
        if (Constant.CONFIGBEAN == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The time parameter is in seconds and uid is "0" when no user is logged in.
        map.put("pf", String.valueOf(4));
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        map.put("uid", Constant.userInfoDataBean == null ? "0" : String.valueOf(Constant.userInfoDataBean.getUid()));
        // The signature is computed over the other parameters before "sign" is added, so the
        // signature is not part of its own input.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(map));
        BeanParser<SkinInfoJsonBean> parser = new BeanParser<>(SkinInfoJsonBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_vipskins(), map, new HttpCallback(parser) {

            @Override
            public void onStart() {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Object bean) {
                mProgress.setVisibility(View.GONE);
                SkinInfoJsonBean infoBean = (SkinInfoJsonBean) bean;
                // A null bean, a non-zero error code, or a missing or empty list all count as
                // failure, and the locally stored skin list is used instead.
                if (infoBean == null || infoBean.getErrorCode() != 0 || infoBean.getData() == null || infoBean.getData().size() == 0) {
                    List<SkinInfoBean> allSkinInfo = BevaSkinDBManager.getInstance(getActivity()).getAllSkinInfo();
                    if (allSkinInfo == null || allSkinInfo.size() == 0) {
                        // With nothing stored locally, a fresh list is used, so the grid still
                        // shows the default entry alone.
                        data = new ArrayList<>();
                        addDefaultSkin();
                        showView();
                    } else {
                        data = allSkinInfo;
                        addDefaultSkin();
                        showView();
                    }
                    //仅仅统计获取数据失败的情况
                    NetUtil.analyticNetFail("lt_vipskins");
                } else {
                    // On success, the server list replaces any stored list and gets the default
                    // entry prepended like the fallback lists.
                    data = infoBean.getData();
                    addDefaultSkin();
                    showView();
                }
            }
        });
    }

    /**
     * Hands the current list to the adapter; it is called only after addDefaultSkin has run.
     */
    private void showView() {
        adapter.setData(data);
    }

    /**
     * Inserts the default entry at index 0, so grid positions from clicks match indexes in data
     * with the default first. It does nothing when data is null.
     */
    private void addDefaultSkin() {
        if (data != null) {
            SkinInfoBean bean = new SkinInfoBean();
            bean.setId(-327681);
            bean.setTitle("海底世界");
            data.add(0, bean);
        }
    }

    /**
     * Builds a listener that reports the download result with a message and an analytics event and
     * redraws the grid. isClickDownload true starts a new download; false only registers the
     * listener for this skin id.
     */
    private void setDownloadsListener(final SkinInfoBean infoBean, boolean isClickDownload) {
        DownloadSkinManager.DownloadSkinListener listener = new DownloadSkinManager.DownloadSkinListener() {
            @Override
            public void onDownloadSuc(SkinInfoBean bean) {
                // Both callbacks refresh the whole grid so the cell for the finished skin shows
                // its new state.
                PromptManager.showBottomMessage(getActivity(), "下载成功");
                downloadSkinResult.put("download_skin_result", "download_success");
                downloadSkinResult.put("skin_title", bean.getTitle());
                AnalyticManager.onEvent(getActivity(), "TV3_download_skin_result", downloadSkinResult);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloadFailed(SkinInfoBean bean) {
                PromptManager.showBottomMessage(getActivity(), "下载失败 请您重新下载");
                downloadSkinResult.put("download_skin_result", "download_fail");
                downloadSkinResult.put("skin_title", bean.getTitle());
                AnalyticManager.onEvent(getActivity(), "TV3_download_skin_result", downloadSkinResult);
                adapter.notifyDataSetChanged();
            }
        };
        if (isClickDownload) {
            BevaSkinManager.getInstants(getActivity()).downloadSkin(infoBean, listener);
        } else {
            // Used for a skin already downloading, so this screen still hears the outcome of a
            // download started earlier.
            BevaSkinManager.getInstants(getActivity()).registerDownloadListener(infoBean.getId(), listener);
        }
    }
}

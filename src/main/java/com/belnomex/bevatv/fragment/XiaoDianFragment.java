/*
 * Fragment that loads the lt_xiaodian entry from the URL in Constant.CONFIGBEAN and shows the
 * first item's image and text. onViewCreated looks up both views before calling getDataFromServer,
 * because the async callback writes into them. A failed or empty answer is reported and then
 * showError is called; a valid answer with an empty list leaves the views untouched.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.CommonCategoryInfoBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.utils.NetUtil;
import com.evvator.tv.erge.R;

import java.util.List;

/**
 * 贝果集市里的“小店”一栏（应用市场渠道）：取配置 lt_xiaodian 的推荐位，展示第一项的图片（小店二维码）与说明。
 */
public class XiaoDianFragment extends BaseFragment {

    private ImageView mImage;
    private TextView mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xiaodian, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImage = (ImageView) view.findViewById(R.id.xiaodian_img);
        mTitle = (TextView) view.findViewById(R.id.xiaodian_title);
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        BeanParser<CommonCategoryInfoBean> parser = new BeanParser<>(CommonCategoryInfoBean.class);
        // onStart is empty, so this fragment shows no loading state while the request runs.
        HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_xiaodian(), new HttpCallback(parser) {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(Object bean) {
                CommonCategoryInfoBean info = (CommonCategoryInfoBean) bean;
                // Three failure cases, checked in order: no parsed bean, a non-zero errorCode, or
                // no data object; each is reported under the config key name.
                if (info == null || info.getErrorCode() != 0 || info.getData() == null) {
                    NetUtil.analyticNetError("lt_xiaodian");
                    showError();
                    return;
                }
                List<RecommendBean> list = info.getData().getData();
                // Only the first entry is used; any later entries are ignored.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    RecommendBean item = list.get(0);
                    mImgLoader.displayImage(item.getImg(), mImage);
                    // The summary wins when it is not empty; a blank summary with the title "Shop"
                    // shows "Shop".
                    mTitle.setText(TextUtils.isEmpty(item.getSummary()) ? item.getTitle() : item.getSummary());
                }
            }
        });
    }
}

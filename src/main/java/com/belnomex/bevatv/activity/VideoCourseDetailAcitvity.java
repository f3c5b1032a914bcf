/*
 * Shows one course passed in the "course" extra and turns a single button into buy,
 * open-membership or go-learn, based on charge_pattern and what the user already owns. isPaid is
 * the one test shared by the button label and the click handler. The label is recomputed in
 * onResume, so coming back from the membership screen or a payment updates it. Orders go through
 * requestOrder in the base pay class, whose callbacks land here; a success refreshes the
 * owned-course list. Every path that counts as owned ends with RESULT_OK being returned to the
 * caller.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.base.BaseCoursePayActivity;
import com.belnomex.bevatv.bean.content.OTTVideoCourseBean;
import com.belnomex.bevatv.bean.vip.OrderBean;
import com.belnomex.bevatv.manager.CourseManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.StringUtil;
import com.evvator.tv.erge.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程详情：extra course（课程播放页传来的 OTTVideoCourseBean）。单买课程（charge_pattern 3）时下单购买，
 * 会员价给会员；会员免费课程（4）引导开通会员。买好后刷新已购课程并返回播放页。
 */
public class VideoCourseDetailAcitvity extends BaseCoursePayActivity implements View.OnClickListener {

    private OTTVideoCourseBean mCourse;
    private TextView mBuy;
    private Disposable mCourseDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course_detail);
        // The extra is required, because every later line reads mCourse without a null check.
        mCourse = (OTTVideoCourseBean) getIntent().getSerializableExtra("course");
        ImageUtil.loadImage(this, (ImageView) findViewById(R.id.course_detail_cover), mCourse.getPicture_vert());
        ((TextView) findViewById(R.id.course_detail_title)).setText(mCourse.getTitle());
        String desc = mCourse.getDetail_introduction();
        ((TextView) findViewById(R.id.course_detail_desc)).setText(TextUtils.isEmpty(desc) ? mCourse.getTitle() : desc);
        TextView price = (TextView) findViewById(R.id.course_detail_price);
        // Pattern 4 courses are free for members, so no price is shown; every other pattern shows
        // the member price, then the original price, both formatted by StringUtil.formatPrice.
        if (mCourse.getCharge_pattern() == 4) {
            price.setText("会员免费学");
        } else {
            price.setText("会员价" + StringUtil.formatPrice(mCourse.getPrice()) + "元  原价"
                    + StringUtil.formatPrice(mCourse.getOriginal_price()) + "元");
        }
        mBuy = (TextView) findViewById(R.id.course_detail_buy);
        mBuy.setOnClickListener(this);
        mBuy.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, not only in onCreate, because membership or the owned list
        // can change while another screen is on top.
        mBuy.setText(isPaid() ? "已购买，去学习" : mCourse.getCharge_pattern() == 4 ? "开通会员" : "购买课程");
    }

    private boolean isPaid() {
        // Owned means either the course is in CourseManager's paid list, or it is a pattern 4
        // course and the user is currently a member.
        return CourseManager.mPaidCourse.contains(mCourse)
                || (mCourse.getCharge_pattern() == 4 && UserManager.getInstance().isVip());
    }

    @Override
    public void onClick(View v) {
        if (isPaid()) {
            finishPaid();
        } else if (mCourse.getCharge_pattern() == 4) {
            UserManager.getInstance().gotoVipActivity(this);
        } else {
            // The member flag is passed so the base class can order at the member price for
            // members.
            requestOrder(UserManager.getInstance().isVip(), mCourse);
        }
    }

    /**
     * 刷新已购课程，播放页回到前台时据此放开课程。
     */
    private void updateMyCourse() {
        // Cancels any earlier refresh so that a repeated success callback does not stack two of
        // them.
        dispose(mCourseDisposable);
        showPorgress();
        mCourseDisposable = CourseManager.updateMyCourseFromNet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hiddenProgress();
                        // Finishing on both success and error means the user always returns to the
                        // player after paying, even if the owned list could not be refreshed.
                        finishPaid();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hiddenProgress();
                        finishPaid();
                    }
                });
    }

    private void finishPaid() {
        // RESULT_OK tells the calling player that the course may now be unlocked.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onPaySuccess(OrderBean orderBean) {
        ToastManager.showBottomShortMessage("购买成功");
        updateMyCourse();
    }

    @Override
    protected void onWechatPaySuccess(OrderBean orderBean) {
        // WeChat success and cancel reuse the generic handlers, so both payment routes behave the
        // same.
        onPaySuccess(orderBean);
    }

    @Override
    protected void onPayFailed(OrderBean orderBean) {
        ToastManager.showBottomShortMessage("支付失败");
    }

    @Override
    protected void onPayCancel(OrderBean orderBean) {
        ToastManager.showBottomShortMessage("支付已取消");
    }

    @Override
    protected void onWechatPayCancel(OrderBean orderBean) {
        onPayCancel(orderBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops a refresh still in flight, so its callbacks no longer run after the
        // screen is gone.
        dispose(mCourseDisposable);
    }
}

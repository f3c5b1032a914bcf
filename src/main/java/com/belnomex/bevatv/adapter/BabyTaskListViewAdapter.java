/*
 * Backs a list of baby tasks, each row showing a task icon, name, reward credits and a status
 * label drawn from the task's mytask status. setDataList copies the given list into a fresh
 * ArrayList and refreshes the view. getView inflates or reuses a row through its ViewHolder tag
 * and then binds the bean at that position. Icons are loaded asynchronously by the shared
 * ImageLoader instance obtained in the constructor.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.TaskListInfoBean;
import com.belnomex.bevatv.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class BabyTaskListViewAdapter extends BaseAdapter {

    /**
     * Null until setDataList runs; getCount reports 0 for null or empty, so the list asks for no
     * rows then.
     */
    private List<TaskListInfoBean> data;

    private Context mContext;
    /**
     * Process-wide Universal Image Loader singleton, which must be initialised before displayImage
     * is called.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public BabyTaskListViewAdapter(Context mContext) {
        this.mContext = mContext;
        //设置加载图片框架
        mImageLoader = ImageLoader.getInstance();
        // ARGB_4444 halves per-pixel memory compared with ARGB_8888 while keeping an alpha
        // channel.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .showImageOnLoading(R.mipmap.beva_default_normal)
                .build();
    }

    /**
     * Replaces rather than appends; a null argument throws from addAll.
     */
    public void setDataList(List<TaskListInfoBean> taskListInfos){
        data = new ArrayList<TaskListInfoBean>();
        data.addAll(taskListInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null && data.size() > 0) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_baby_task_item, null, false);
            holder.mTaskLogo = (ImageView) convertView.findViewById(R.id.iv_task_logo); //任务logo
            holder.mTaskName = (TextView) convertView.findViewById(R.id.tv_task_name); //任务名
            holder.mTaskGold = (TextView) convertView.findViewById(R.id.tv_task_gold); //任务金币
            holder.mTaskConfirm = (TextView) convertView.findViewById(R.id.tv_confirm_task); //任务提交确认
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null element is allowed and leaves the recycled row's previous texts and image as they
        // were.
        TaskListInfoBean taskListInfoBean = data.get(position);
        if(taskListInfoBean!=null){
            Logger.i("TAG",String.valueOf(taskListInfoBean.getMytask()));
        }
        if(taskListInfoBean!=null){
            holder.mTaskName.setText(taskListInfoBean.getName());
            // Reward info must be non-null. The credits are appended to an empty string to turn
            // the number into text, since setText(int) would look up a string resource instead.
            holder.mTaskGold.setText(taskListInfoBean.getReward_info().getCredits1()+"");
            mImageLoader.displayImage(taskListInfoBean.getIcon(), holder.mTaskLogo);
            // Status 0 shows "do task" and status 1 shows "finished". Any other status, or a null
            // mytask, leaves the status label empty.
            holder.mTaskConfirm.setText("");
            if(taskListInfoBean.getMytask()!=null){
                int type = taskListInfoBean.getMytask().getStatus();
                switch (type){
                    case 0:
                        holder.mTaskConfirm.setText("做任务");
                        holder.mTaskConfirm.setTextColor(convertView.getResources().getColor(R.color.baby_task_do_color));
                        break;
                    case 1:
                        holder.mTaskConfirm.setText("已完成");
                        holder.mTaskConfirm.setTextColor(convertView.getResources().getColor(R.color.baby_task_finish_color));
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the four row views found at inflation so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView mTaskLogo;
        TextView mTaskName;
        TextView mTaskGold;
        TextView mTaskConfirm;
    }
}

/*
 * Shows a fixed set of feedback images, one per drawable resource id in data, and turns a click on
 * any entry but the last into a one-time feedback event. The first click on an entry shows a
 * success prompt, sends an analytics event whose value is looked up at the same position in
 * V_FEEDBACK, and marks that position as used in clickPosition. Later clicks on the same entry
 * only show a repeat prompt. The last entry takes clicks but does nothing with them.
 */
package com.belnomex.bevatv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnomex.bevatv.constant.EventConstants;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.evvator.tv.erge.R;

import java.util.HashMap;

public class FeedbackAdapter extends BaseAdapter {
    private Activity mContext;
    private int[] data;
    /**
     * Created on the first click with one slot per entry in data; a zero slot means no event has
     * been sent for that position yet.
     */
    private int[] clickPosition;
    /**
     * The same map is reused for every event; its single "feedback" key is overwritten before each
     * send.
     */
    HashMap<String, String> feedback = new HashMap<String, String>();

    public FeedbackAdapter(Activity context, int[] data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return (data != null && data.length > 0) ? data.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id for the row, boxed as an Integer.
        return (data != null && data.length > 0) ? data[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ada_feedback_item, null);
            mHolder.mFeedback = (ImageView) convertView
                    .findViewById(R.id.iv_feedback);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.mFeedback.setBackgroundResource(data[position]);
        mHolder.mFeedback.setClickable(true);
        mHolder.mFeedback.setFocusable(true);
        mHolder.mFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != data.length - 1) {
                    if(clickPosition == null){
                        clickPosition = new int[data.length];
                    }
                    if(clickPosition[position] == 0){
                        PromptManager.showFeedbackMessage(
                                mContext,
                                mContext.getResources().getString(
                                        R.string.feedback_success));
                        feedback.put("feedback", EventConstants.Feedback.AnalyticalKeyValues.V_FEEDBACK[position]);
                        AnalyticManager.onEvent(mContext,
                                "TV3_feedback_page", feedback);
                        // Stores position + 1 so that even position 0 gets a nonzero mark:
                        // position 0 stores 1 and position 2 stores 3.
                        clickPosition[position] = position + 1;
                    }else{
                        PromptManager.showBottomMessage(mContext,
                                mContext.getResources().getString(R.string.feedback_repeat));
                    }
                }

            }

        });
        // Tags the row with its position under a resource-id key, which leaves the plain tag free
        // for the ViewHolder.
        convertView.setTag(R.string.focus_gridview_adapter_position,
                position);
        return convertView;
    }

    private class ViewHolder {
        ImageView mFeedback;
    }

}

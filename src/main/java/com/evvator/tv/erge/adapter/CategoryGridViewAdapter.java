/*
 * Fills a paged TV grid of videos. Each cell shows an icon, a name and one tag: VIP, hot, new or
 * none. A click hands a page-wide index into Constant.PLAYLIST to VideoClickManger. D-pad keys at
 * the grid's edges move focus out to the shared views Constant.SELECTOPTVIEW above and
 * Constant.SELECTVIEW below, and the first cell asks for focus whenever it is bound.
 */
package com.evvator.tv.erge.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.belnomex.bevatv.view.ScaleBitmapDisplayer;
import com.evvator.tv.erge.util.VideoClickManger;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridViewAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list is used as given; getCount and getView read it directly.
     */
    private List<VideoBean> list;

    private ImageLoader imgLoader;

    private DisplayImageOptions options;

    private int page;

    /**
     * Leaves list and imgLoader unset, so getCount and getView need the other constructor before
     * the grid is shown.
     */
    public CategoryGridViewAdapter(final Context context) {

        this.context = context;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .displayer(new ScaleBitmapDisplayer(context.getResources().getDimension(R.dimen.video_bean_img_width),
                        context.getResources().getDimension(R.dimen.video_bean_img_height))).build();
    }

    /**
     * mPage is the page index used to offset each click into the full playlist.
     */
    public CategoryGridViewAdapter(final Context context, List<VideoBean> list, int mPage, ImageLoader imgLoader) {
        this.context = context;
        this.list = list;
        this.imgLoader = imgLoader;
        page = mPage;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .displayer(new ScaleBitmapDisplayer(context.getResources().getDimension(R.dimen.video_bean_img_width),
                        context.getResources().getDimension(R.dimen.video_bean_img_height))).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the video bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Widgets are looked up once per inflated view and then reused through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.video_bean_item_layout, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.tag = (ImageView) convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fee_type other than 1 always shows the VIP tag. Otherwise the hot tag takes precedence
        // over the new tag, and the tag is cleared when neither applies.
        if (list.get(position).getFee_type() != 1) { // vip收费视频显示vip图标
            holder.tag.setImageResource(R.drawable.vip_img);
        } else {
            if (list.get(position).isHot()) {
                holder.tag.setImageResource(R.drawable.hot_img);
            } else if (list.get(position).isIsnew()) {
                holder.tag.setImageResource(R.drawable.new_img);
            } else {
                holder.tag.setImageDrawable(null);
            }
        }

        holder.text.setText(list.get(position).getName());
        // Loads the 140x105 icon URL with caching, scaled to the video_bean_img size.
        imgLoader.displayImage(list.get(position).getIcon_140x105().getUrl(), holder.img, options);

        /*
         * 焦点处理,获得,失去
		 */
        final ViewHolder itemHolder = holder;
        convertView.setClickable(true);
        convertView.setFocusable(true);
        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    itemHolder.img.setBackgroundResource(R.drawable.productimg_focuse);
                } else {
                    itemHolder.img.setBackgroundResource(R.drawable.productimg_unfocuse);
                }
            }
        });
		/*
		 * 点击事件处理
		 */
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes eight cells per page. For example, page 2 position 3 plays index 19 of
                // Constant.PLAYLIST.
                VideoClickManger.getInstance(context).videoClick(page * 8 + position, (ArrayList<VideoBean>) Constant.PLAYLIST);
            }
        });

		/*
		 * 按键下键控制,如果是上边的四个按键按下则聚焦到另外的view
		 */
        if (list.size() > 4) {
            // With more than four items, the row is position / 4. Position 5 gives row 1, which
            // sends Down to SELECTVIEW. Positions 0 to 3 form the top row, which sends Up to
            // SELECTOPTVIEW.
            if (((position / 4) >= 1)) {
                convertView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean isHandler = false;
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (Constant.SELECTVIEW != null) {
                                Constant.SELECTVIEW.requestFocus();
                            }
                            // The key is consumed even when SELECTVIEW is null, so Down never
                            // moves focus within the grid from row 1 onward.
                            isHandler = true;
                        }
                        return isHandler;
                    }
                });
            } else {
                convertView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean isHandler = false;
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (Constant.SELECTOPTVIEW != null) {
                                Constant.SELECTOPTVIEW.requestFocus();
                            }
                            // Up from the top row is consumed whether or not SELECTOPTVIEW is set.
                            isHandler = true;
                        }
                        return isHandler;
                    }
                });
            }
        } else {
            // Four items or fewer fit in one row, so Up and Down both leave the grid. False is
            // returned, so the key still reaches default handling.
            convertView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (Constant.SELECTOPTVIEW != null) {
                            Constant.SELECTOPTVIEW.requestFocus();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (Constant.SELECTVIEW != null) {
                            Constant.SELECTVIEW.requestFocus();
                        }
                    }
                    return false;
                }
            });
        }
        // 列表默认状态第一个聚焦
        if (position == 0) {
            // Runs on every bind of position 0, so rebinding the first cell pulls focus back to
            // it.
            convertView.requestFocus();
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView img;
        public TextView text;
        public ImageView tag;
    }
}

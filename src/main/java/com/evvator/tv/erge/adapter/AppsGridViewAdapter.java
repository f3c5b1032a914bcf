/*
 * Binds a list of app entries to a TV grid. Each cell shows an open, install or download button,
 * chosen from flags that setAppList computes from the installed-package check, the download
 * database and Constant.tempSaveBeans. Pressing Enter or the D-pad centre acts on that state: it
 * launches the app, sends the saved APK to the installer, or starts a DownloadTask and registers
 * it in Config.DOWNTASKS. While a download runs, updateItemState attaches a progress listener to
 * its Downloader in Config.DOWNLOADERS. The listener posts UPDATE, FINISH or FAIL messages to the
 * holder's main-looper handler, which uses findItemView to find the cell now showing that bean,
 * because recycled views may have moved to other positions.
 */
package com.evvator.tv.erge.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.constant.Constant;
import com.belnomex.bevatv.view.ScaleBitmapDisplayer;
import com.evvator.tv.erge.downloader.constant.Config;
import com.evvator.tv.erge.downloader.dao.DownloadResultDao;
import com.evvator.tv.erge.downloader.util.DownloadTask;
import com.evvator.tv.erge.downloader.util.Downloader;
import com.evvator.tv.erge.downloader.util.PackageInfoUtils;
import com.evvator.tv.erge.util.ChanelUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppsGridViewAdapter extends BaseAdapter {

    private static String TAG = AppsGridViewAdapter.class.getSimpleName();

    private Context context;

    /**
     * Shared image loader; it draws each logo using the cache and scaling options built in the
     * constructor.
     */
    private ImageLoader loader;

    /**
     * Holds the bean objects passed to setAppList, not copies, so the flags set there and by the
     * download callbacks change the caller's beans too.
     */
    private List<AppBean> appBeans = new ArrayList<AppBean>();

    private DisplayImageOptions options;

    private Handler mUIHandler;

    /**
     * Used only by findItemView to turn a list index into the visible child that now shows it.
     */
    private GridView mGridView;

    /**
     * Message codes for ViewHolder.handler. UPDATE carries bytes done in arg1 and the total size
     * in arg2. All three codes carry the bean in obj.
     */
    private static final int UPDATE = 1000;

    private static final int FAIL = 1001;

    private static final int FINISH = 1002;

    public AppsGridViewAdapter(Context context, Handler uiHandler, GridView gridView) {

        this.context = context;
        this.mUIHandler = uiHandler;
        this.mGridView = gridView;
        loader = ImageLoader.getInstance();
        // Every logo is cached in memory and on disc and scaled to the app_bean_img_width by
        // app_bean_img_height size.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .displayer(new ScaleBitmapDisplayer(context.getResources().getDimension(R.dimen.app_bean_img_width),
                        context.getResources().getDimension(R.dimen.app_bean_img_height))).build();

    }

    /**
     * 更新list
     *
     * @param list
     */
    public void setAppList(List<AppBean> list) {
        // Clears the list first, so a null or empty argument leaves an empty grid and still
        // triggers a redraw.
        appBeans.clear();
        if (list != null && list.size() > 0) {
            for (AppBean appBean : list) {
                // Flags are stored as 1 or 0 because getView and the listeners compare them
                // against 1.
                int hasInstall = PackageInfoUtils.isInstalled(context, appBean) ? 1 : 0;
                int hasDownLoad = DownloadResultDao.getInstance(context).hasDownload(appBean) ? 1 : 0;
                // 设置临时下载保存
                if (Constant.tempSaveBeans.containsKey(appBean.getAppid())) {
                    hasDownLoad = 1;
                    appBean.setLocal_path(Constant.tempSaveBeans.get(appBean.getAppid()).getLocal_path());
                }
                appBean.setHasInstall(hasInstall);
                appBean.setHasDownLoad(hasDownLoad);
                appBeans.add(appBean);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // appBeans is created at construction and never reassigned here, so this amounts to its
        // size, 0 when empty.
        return (appBeans != null && appBeans.size() > 0) ? appBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; any other out-of-range position throws from
        // List.get.
        return (appBeans != null && appBeans.size() > 0) ? appBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The bean is read afresh on each bind, and the listeners below capture this one, so a
        // recycled view always acts on the item it currently shows.
        final AppBean bean = appBeans.get(position);
        if (convertView == null) {
            // A holder, with its own handler, is created only when a view is first inflated and is
            // then reused through the tag.
            convertView = View.inflate(context, R.layout.app_bean_item_layout, null);
            holder = new ViewHolder(position, convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Image errors are caught and printed so that the button, name and listeners are still
        // bound.
        try {
            loader.displayImage(bean.getLogo(), holder.img, options);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 根据bean设置item各种状态
        if (bean.getHasInstall() == 1) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.INVISIBLE);
            holder.btn.setBackgroundResource(R.drawable.ic_app_open_normal);
        }
        else if (bean.getHasDownLoad() == 1 && bean.getHasInstall() == 0) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.INVISIBLE);
            holder.btn.setBackgroundResource(R.drawable.ic_app_install_normal);
        }
        else {
            holder.btn.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.INVISIBLE);
            holder.btn.setBackgroundResource(R.drawable.ic_app_download_normal);
        }

        holder.text.setText(bean.getName());
        holder.imageLayout.setBackgroundResource(R.drawable.ic_app_item_normal);

        // A final copy, so the anonymous listeners can use the holder.
        final ViewHolder itemHolder = holder;
        convertView.setClickable(true);
        convertView.setFocusable(true);
        convertView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only Enter and D-pad centre are handled, and only on key-up, so one press acts
                // once even though down and up both reach this listener.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            if (bean.getHasInstall() == 1) {
                                // Opens the installed app by its package name.
                                Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(bean.getPackage_name());
                                // getLaunchIntentForPackage returns null when the package has no
                                // launcher activity, so startActivity is skipped then.
                                if (mIntent != null) {
                                    context.startActivity(mIntent);
                                }
                                MobclickAgent.onEvent(context, "open_tv_apk", bean.getName());
                                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                                    MiStatInterface.recordStringPropertyEvent("install_tv_apk", "install_tv_apk", bean.getName());
                                }

                            }
                            else if (bean.getHasDownLoad() == 1) {

                                // A VIEW intent with the APK MIME type hands the file to the
                                // system package installer.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                // 先查询数据库，再看保存的bean
                                AppBean temp = DownloadResultDao.getInstance(context).getSavedAppBean(bean.getAppid());

                                File f = null;
                                if (temp != null && !TextUtils.isEmpty(temp.getLocal_path())) {
                                    f = new File(temp.getLocal_path());
                                }
                                else if (bean != null && !TextUtils.isEmpty(bean.getLocal_path())) {
                                    f = new File(bean.getLocal_path());
                                }

                                if (f != null) {
                                    intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                                    context.startActivity(intent);
                                }

                                MobclickAgent.onEvent(context, "install_tv_apk", bean.getName());

                                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                                    MiStatInterface.recordStringPropertyEvent("install_tv_apk", "install_tv_apk", bean.getName());
                                }
                            }
                            else {
                                // An existing entry for this appid means a download is already
                                // running, so a repeated press does nothing.
                                if (!Config.DOWNTASKS.containsKey(bean.getAppid())) {
                                    MobclickAgent.onEvent(context, "startdownload_tv_apk", bean.getName());

                                    if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                                        MiStatInterface.recordStringPropertyEvent("install_tv_apk", "install_tv_apk", bean.getName());
                                    }

                                    startDownload(bean, itemHolder);
                                }
                            }
                            break;
                    }

                }

                // Returning false leaves the key event unconsumed, so default handling, such as
                // the click, still runs.
                return false;
            }
        });

        // Swaps between the focused and normal drawables using the same three-state precedence as
        // the initial binding.
        convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    itemHolder.imageLayout.setBackgroundResource(R.drawable.ic_app_item_focus);

                    if (bean.getHasInstall() == 1) {
                        itemHolder.btn.setBackgroundResource(R.drawable.ic_app_open_focus);
                    }
                    else if (bean.getHasDownLoad() == 1 && bean.getHasInstall() == 0) {
                        itemHolder.btn.setBackgroundResource(R.drawable.ic_app_install_focus);
                    }
                    else {
                        itemHolder.btn.setBackgroundResource(R.drawable.ic_app_download_focus);
                    }
                }
                else {
                    itemHolder.imageLayout.setBackgroundResource(R.drawable.ic_app_item_normal);
                    if (bean.getHasInstall() == 1) {
                        itemHolder.btn.setBackgroundResource(R.drawable.ic_app_open_normal);
                    }
                    else if (bean.getHasDownLoad() == 1 && bean.getHasInstall() == 0) {
                        itemHolder.btn.setBackgroundResource(R.drawable.ic_app_install_normal);
                    }
                    else {
                        itemHolder.btn.setBackgroundResource(R.drawable.ic_app_download_normal);
                    }
                }
            }
        });

        // Runs after the static state is set, so an active download overrides it with the progress
        // layout.
        updateItemState(bean, holder);

        return convertView;
    }

    private void updateItemState(final AppBean bean, final ViewHolder holder) { // 恢复正在进行的线程，UI同步
        // Shows the progress layout for any registered task. The progress listener is attached
        // only when the Downloader exists and reports it is downloading.
        if (Config.DOWNTASKS.containsKey(bean.getAppid())) {
            holder.btn.setVisibility(View.INVISIBLE);
            holder.layout.setVisibility(View.VISIBLE);
            Downloader downloader = Config.DOWNLOADERS.get(bean.getAppid());
            if (downloader != null && downloader.isdownloading()) {
                downloader.setProgressListener(new Downloader.ProgressListener() {
                    @Override
                    public void onRunning(int appid) {

                        DownloadTask task = Config.DOWNTASKS.get(appid);
                        if (task != null) {
                            // Bytes done is the sum of progress and complete. For example, 1500
                            // plus 500 with a 4000-byte file sends arg1 2000 and arg2 4000, which
                            // the handler shows as 50.00%.
                            long downloadLength = task.getProgress();
                            long tempLength = task.getComplete();
                            long fileLength = task.getFileSize();
                            // No UPDATE is sent once the sum equals the file size, so the last
                            // update comes from FINISH.
                            if (downloadLength + tempLength != fileLength) {
                                Message msg = holder.handler.obtainMessage();
                                msg.what = UPDATE;
                                msg.obj = bean;
                                // Message args are ints, so both long lengths are narrowed with a
                                // cast.
                                msg.arg1 = (int) (downloadLength + tempLength);
                                Logger.i(TAG, downloadLength + "######XXXXXXXXXX" + tempLength);
                                msg.arg2 = (int) fileLength;

                                Logger.i(TAG, "****" + downloadLength + "&&" + tempLength + "&&" + fileLength);
                                holder.handler.sendMessage(msg);

                            }

                        }

                    }

                    @Override
                    public void onFinish(int downloadLength, int tempLength, int fileLength, String filepath, AppBean tempBean) {

                        // A complete download of a bean without an MD5 is recorded in
                        // tempSaveBeans, so a later setAppList still marks it downloaded and keeps
                        // its path.
                        if (downloadLength + tempLength == fileLength && TextUtils.isEmpty(bean.getMd5())) {
                            Constant.tempSaveBeans.put(bean.getAppid(), bean);
                        }

                        // Copies the finished state onto the grid's bean, so the next bind and the
                        // listeners pick the install button.
                        bean.setHasDownLoad(tempBean.getHasDownLoad());
                        bean.setHasInstall(tempBean.getHasInstall());
                        bean.setLocal_path(tempBean.getLocal_path());

                        Message msg = holder.handler.obtainMessage();
                        msg.what = FINISH;
                        msg.obj = bean;
                        // FINISH is delivered 500 ms after this call rather than at once.
                        holder.handler.sendMessageDelayed(msg, 500);

                    }

                    @Override
                    public void onFail() {
                        Message msg = holder.handler.obtainMessage();
                        msg.what = FAIL;
                        msg.obj = bean;
                        holder.handler.sendMessage(msg);

                    }
                });

            }
        }
    }

    /**
     * Uses the bean's index in the list minus the first visible position. For example, index 10
     * with first visible 8 gives child 2. A bean not in the list, or a cell scrolled out of view,
     * gives null, because getChildAt returns null when its index is out of range.
     */
    private View findItemView(Object bean) {
        int index = appBeans.indexOf(bean);
        return index < 0 ? null : mGridView.getChildAt(index - mGridView.getFirstVisiblePosition());
    }

    private void startDownload(final AppBean bean, final ViewHolder holder) {
        // Shows the progress layout at once, before the task reports any progress.
        holder.btn.setVisibility(View.INVISIBLE);
        holder.layout.setVisibility(View.VISIBLE);
        DownloadTask downloadTask = new DownloadTask(context, bean, new DownloadTask.DownLoadTaskListener() {
            @Override
            public void onRunning(int downloadLength, int fileLength, int tempLength, int progress, AppBean tempBean) {
            }

            @Override
            public void onFinish(String filepath) {
            }

            @Override
            public void onDelete() {
            }

            // The other callbacks are empty. onStart waits one second and then runs
            // updateItemState, which attaches the progress listener only if the Downloader is
            // registered and downloading by then.
            @Override
            public void onStart() {
                holder.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateItemState(bean, holder);
                    }
                }, 1000);
            }
        });
        downloadTask.execute();
        // Registering the appid here is what makes repeated presses skip this method and what
        // updateItemState checks.
        Config.DOWNTASKS.put(bean.getAppid(), downloadTask);

    }

    /**
     * One holder per inflated cell. Its handler runs on the main looper, so progress views are
     * changed on the UI thread whatever thread sends the message.
     */
    public class ViewHolder {

        ImageView img;
        Button btn;
        TextView text;
        View view;
        View imageLayout;
        // progress
        ProgressBar bar;
        TextView barTv;
        Handler handler;
        View layout;

        /**
         * The position argument is not read in this constructor.
         */
        public ViewHolder(final int position, View convertView) {
            view = convertView.findViewById(R.id.appBeanItem);
            imageLayout = convertView.findViewById(R.id.imageLayout);
            img = (ImageView) convertView.findViewById(R.id.img);
            text = (TextView) convertView.findViewById(R.id.text);
            btn = (Button) convertView.findViewById(R.id.btn);
            layout = convertView.findViewById(R.id.progressLayout);
            bar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            barTv = (TextView) convertView.findViewById(R.id.progressTv);

            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                        case UPDATE:

                        {
                            // 在这里去找到该item,此时的convertview可能缓存已经到另外的view上去
                            int progress = msg.arg1;
                            int total = msg.arg2;
                            // The item view is looked up from the message's bean; it is null
                            // when that item is not currently visible.
                            View childAt = findItemView(msg.obj);
                            if (childAt == null) {
                                break;
                            }
                            layout = childAt.findViewById(R.id.progressLayout);
                            bar = (ProgressBar) childAt.findViewById(R.id.progressBar);
                            barTv = (TextView) childAt.findViewById(R.id.progressTv);
                            btn = (Button) childAt.findViewById(R.id.btn);
                            String perent = "";
                            // When progress exceeds total, the bar is left unchanged and the label
                            // is cleared. Otherwise, for example 2000 of 4000, the label becomes
                            // 50.00%.
                            if (progress <= total) {

                                bar.setMax(total);
                                bar.setProgress(progress);
                                perent = String.format("%.2f", progress * 100.0 / total) + "%";
                            }

                            Logger.i(TAG, "XXXXXXXXXX" + perent);
                            barTv.setText(perent);
                        }
                        break;
                        case FINISH:
                            // Swaps the progress layout back to the button and shows the install
                            // icon, using the focused variant if the cell has focus.
                            View view = findItemView(msg.obj);
                            if (view == null) {
                                break;
                            }
                            layout = view.findViewById(R.id.progressLayout);
                            barTv = (TextView) view.findViewById(R.id.progressTv);
                            btn = (Button) view.findViewById(R.id.btn);
                            layout.setVisibility(View.INVISIBLE);
                            btn.setVisibility(View.VISIBLE);

                            if (view.hasFocus()) {
                                btn = (Button) view.findViewById(R.id.btn);
                                btn.setBackgroundResource(R.drawable.ic_app_install_focus);
                            }
                            else {
                                btn = (Button) view.findViewById(R.id.btn);
                                btn.setBackgroundResource(R.drawable.ic_app_install_normal);
                            }
                            break;
                        case FAIL:
                            // The FAIL message carries its bean, so the name does not depend on
                            // the list still holding that index.
                            Toast.makeText(context, ((AppBean) msg.obj).getName() + " " + context.getResources().getString(R.string.check_fail), Toast.LENGTH_LONG).show();
                            // After the toast, a visible cell gets its download button back,
                            // re-enabled, with the progress layout hidden.
                            View item = findItemView(msg.obj);
                            if (item == null) {
                                break;
                            }
                            btn = (Button) item.findViewById(R.id.btn);
                            layout = item.findViewById(R.id.progressLayout);
                            btn.setEnabled(true);
                            btn.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.INVISIBLE);

                            if (item.hasFocus()) {
                                btn.setBackgroundResource(R.drawable.ic_app_download_focus);
                            }
                            else {
                                btn.setBackgroundResource(R.drawable.ic_app_download_normal);
                            }

                            break;
                        default:
                            break;
                    }
                }
            };

        }

    }

}

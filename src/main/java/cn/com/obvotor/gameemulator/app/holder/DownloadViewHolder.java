/*
 * Row holder for a download list. It shows one DownloadInfo and turns button taps into a pause or
 * restart, a detail screen, or a confirmed delete. setDownloadData must run before any tap,
 * because the click handlers read info, data and adapter, and the detail path reads game, which
 * only it sets. Each handler records an analytics event first, then acts. A delete changes three
 * things in order: the download helper's record, the shared data list and the adapter's items.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.DownloadUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemLongClickListener;

import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;

import java.util.List;

public class DownloadViewHolder extends RecyViewHolder {

    public DownloadInfo info;

    /**
     * adapter and data are the list owner's own objects, stored by reference in setDownloadData.
     * delItem removes from data and then asks adapter to refresh.
     */
    public BaseRecyAdapter adapter;
    public List<DownloadInfo> data;

    public RoundImageView ivIcon;

    public TextView tvSize;

    public TextView tvName;

    public TextView tvStatus;

    public TextView tvTime;

    public ProgressBar progress;

    public Button btnDownload;

    public View pnlMenu;

    public Button btnDetail;

    public Button btnDel;

    public DownloadViewHolder(View view, OnRecyItemClickListener itemClickListener, OnRecyItemLongClickListener itemLongClickListener) {
        super(view, itemClickListener, itemLongClickListener);
    }

    public void setDownloadData(DownloadInfo info, Game game, List<DownloadInfo> data, BaseRecyAdapter adapter) {
        this.info = info;
        this.game = game;
        this.adapter = adapter;
        this.data = data;
    }

    public void clickDownload(View view) {
        Context context = view.getContext();
        // A running or queued download is paused. Any other state is restarted through
        // DownloadUtil.downloadPackage with the same download id.
        if (info.isDownloading() || info.isWaiting()) {
            AnalyticsUtil.trackEvent(context, "download_click_pause");
            DownloadHelper.getInstance(context).pauseDownload(info.getDownloadId());
        } else {
            AnalyticsUtil.trackEvent(context, "download_click_restart");
            DownloadUtil.downloadPackage(context, info.getDownloadId());
        }
    }

    public void clickDetail(View view) {
        Context context = view.getContext();
        AnalyticsUtil.trackEvent(context, "download_click_detail");
        openGameDetailActivity(context);
    }

    public void clickDel(View view) {
        Context context = view.getContext();
        AnalyticsUtil.trackEvent(context, "download_click_del");
        // The fields are passed as arguments so that delItem's final parameters fix them for the
        // later dialog callback.
        delItem(context, info, data, adapter);
    }

    protected void openGameDetailActivity(Context context) {
        context.startActivity(GameDetailActivity.createIntent(context, game));
    }

    /**
     * The OK callback runs only after the user answers. The final parameters and locals keep the
     * row this dialog was opened for, even if the holder is rebound to another item in the
     * meantime.
     */
    protected void delItem(Context context, final DownloadInfo info, final List<DownloadInfo> data, final BaseRecyAdapter adapter) {
        final String downloadId = info.getDownloadId();
        final DownloadHelper helper = DownloadHelper.getInstance(context);
        // The confirm message is formatted with whatever tvName currently shows, so the name must
        // already be bound.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.download_delete_confirm_dialog, tvName.getText()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The transfer is stopped before its record is removed. The entry then
                        // leaves the shared list by an equals match, which removes the first match
                        // only and does nothing if the entry is absent. Finally the adapter
                        // redraws.
                        helper.stopDownload(downloadId);
                        helper.removeDownload(downloadId);
                        data.remove(info);
                        adapter.refreshItems();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the download and the list are untouched.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

/*
 * Lists download-library entries. Each row shows the game parsed from the entry's JSON extra,
 * along with progress, remaining time, a status label and an action button. DownloadHelper
 * supplies live progress, time and speed, keyed by the entry's URL. A row tap goes through
 * ToggleMenuListener, which records the entry id in checkedItems and shows or hides that row's
 * menu panel. bindItem reads the same map, so the panel state survives view recycling.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.tools.TimeUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.DownloadViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends BaseRecyAdapter<DownloadViewHolder, DownloadInfo> {
    /**
     * Ids of rows whose menu panel is open. Only presence matters; every stored value is true.
     */
    HashMap<Long, Boolean> checkedItems = new HashMap<>();
    private OnRecyItemClickListener itemClickListener = new ToggleMenuListener(this);

    @Override
    protected DownloadViewHolder newViewHolder(View itemView) {
        return new DownloadViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected void bindItem(DownloadViewHolder h, DownloadInfo item, int position, int lastPosition, int firstPosition) {
        Context context = h.tvName.getContext();
        DownloadHelper informationHelper = DownloadHelper.getInstance(context);
        // The entry's extra holds the Game as Gson JSON.
        Game information = new Gson().fromJson(item.getExtra(), Game.class);

        ImageUtil.loadSmallImage(h.ivIcon, information.icon);
        h.tvName.setText(information.name);
        h.tvSize.setText(Formatter.formatFileSize(context, information.length));

        // Progress is shown as a percentage from 0 to 100.
        h.progress.setMax(100);

        int progress = informationHelper.getProgress(item.getUrl());

        h.progress.setProgress(progress);

        long remainingTime = informationHelper.getRemainingTime(item.getUrl());

        // A remaining time of zero or less hides the time label.
        if (remainingTime > 0) {
            h.tvTime.setText(TimeUtil.formatTime(remainingTime));
            h.tvTime.setVisibility(View.VISIBLE);
        } else {
            h.tvTime.setVisibility(View.GONE);
        }

        // A recycled view takes its panel state from checkedItems, not from the row it showed
        // before.
        h.pnlMenu.setVisibility(checkedItems.get(item.getId()) == null ? View.GONE : View.VISIBLE );
        // Default label; the paused and failed cases replace it below.
        h.btnDownload.setText(R.string.game_pause);

        // Each status code sets its own label. Any code not listed keeps whatever tvStatus showed
        // before.
        switch (item.getStatus()) {
            case 1:
                h.tvStatus.setText(R.string.download_in_queue);
                break;
            case 0:
                long speed = informationHelper.getSpeed(item.getUrl());
                h.tvStatus.setText(Formatter.formatFileSize(context, speed) + "/s");
                break;
            case 2:
                h.tvStatus.setText(R.string.download_pause);
                // A paused entry's progress is worked out from the bytes on disk: 30 MB of a 120
                // MB total gives 30 * 100 / 120 = 25. A zero total skips this division and keeps
                // the helper's value.
                if (item.getTotalSize() != 0) {
                    long size = new File(item.getFilePath()).length();
                    int process = (int) (size * 100 / item.getTotalSize());
                    progress = process;
                }
                h.progress.setProgress(progress);
                h.btnDownload.setText(R.string.game_download_restart);
                break;
            case 4:
                h.tvStatus.setText(R.string.download_failed);
                // Same on-disk recalculation as in the paused case, guarded the same way against a
                // zero total.
                if (item.getTotalSize() != 0) {
                    long size = new File(item.getFilePath()).length();
                    int process = (int) (size * 100 / item.getTotalSize());
                    progress = process;
                }
                h.progress.setProgress(progress);
                h.btnDownload.setText(R.string.game_download_restart);
                break;
        }
        // Hands the holder the entry, its game, the whole item list and this adapter.
        h.setDownloadData(item, information, items, this);
    }

    public DownloadAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_download;
    }

    /**
     * One click handler shared by all rows. It finds the row's holder through the view's tag and
     * the entry through position i in items.
     */
    private static class ToggleMenuListener implements OnRecyItemClickListener {

        ToggleMenuListener(DownloadAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View view, int i) {
            DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
            if (holder != null) {
                // If the id is present, the panel closes; otherwise it opens. A view without a holder
                // tag changes nothing.
                if (adapter.checkedItems.get(adapter.items.get(i).getId()) != null) {
                    adapter.checkedItems.remove(Long.valueOf(adapter.items.get(i).getId()));
                    holder.pnlMenu.setVisibility(View.GONE);
                } else {
                    adapter.checkedItems.put(Long.valueOf(adapter.items.get(i).getId()), Boolean.valueOf(true));
                    holder.pnlMenu.setVisibility(View.VISIBLE);
                }
            }
        }

        final DownloadAdapter adapter;
    }
}

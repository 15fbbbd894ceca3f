/*
 * Binds Game records to rows: icon, name, size, language with category, platform, star rating, and
 * a download button. The button's text and the percentage view follow the game's download status.
 * SortDetailActivity supplies those statuses through setDownloadStates, which replaces the map and
 * refreshes the rows. Tapping a row opens GameDetailActivity for that game.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.DownloadUtil;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.GameViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import com.ngds.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

public class GameAdapter extends BaseRecyAdapter<GameViewHolder, Game> {

    /**
     * Starts empty, so every row shows state -1 until setDownloadStates is called.
     */
    private HashMap<String, DownloadInfo> downloadStates = new HashMap<>();
    private OnRecyItemClickListener itemClickListener = new OpenDetailListener(this);
    private Context context;

    public GameAdapter(Context context, List<Game> items) {
        super(items);
        this.context = context;
    }

    @Override
    protected GameViewHolder newViewHolder(View itemView) {
        return new GameViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected void bindItem(GameViewHolder holder, Game item, int position,
                            int lastPosition, int firstPosition) {
        // packageUrl is the key into the map from DownloadHelper.getDownloadInfoMap, so both must use
        // the same URL.
        final String key = item.packageUrl;
        ImageUtil.loadSmallImage(holder.mGameIcon, item.icon);
        holder.mGameName.setText(item.name);
        holder.mGameSize.setText(Formatter.formatFileSize(context, item.length));

        // Without a category name, the description is the language alone, with no separator.
        if(!TextUtils.isEmpty(item.category.name)){
            holder.mGameDesc.setText(item.language + " | " + item.category.name);
        }else{
            holder.mGameDesc.setText(item.language);
        }
        holder.mGameKind.setText(item.platform.name);
        // The rating bar gets half of stars, so 7 shows as 3.5.
        holder.mStars.setRating(item.stars / 2f);

        // -1 means the map has no entry for this URL. The value goes on to the button text and the
        // holder.
        int state = -1;
        if (downloadStates.containsKey(key)) {
            DownloadInfo downloadInfo = downloadStates.get(key);
            state = downloadInfo.getStatus();
        }

        // The percentage shows only for statuses 0, 1 and 2; -1 and every other status hide it.
        if (state == 0
                || state == 1
                || state == 2) {
            holder.mPercentage.setVisibility(View.VISIBLE);
        } else {
            holder.mPercentage.setVisibility(View.GONE);
        }

        holder.mbtnDownload.setText(DownloadUtil.getDownloadButtonText(context, state));
        holder.setData(item, state);
    }

    public void setDownloadStates(HashMap<String, DownloadInfo> downloadList) {
        // A null map keeps the previous states and skips the refresh.
        if (downloadList == null)
            return;
        this.downloadStates = downloadList;
        refreshItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_game;
    }

    private static class OpenDetailListener implements OnRecyItemClickListener
    {

        @Override
        public void onItemClick(View view, int i)
        {
            Context context = view.getContext();
            // Reads the adapter's current items, so i must index the list that is bound when the
            // tap happens.
            context.startActivity(GameDetailActivity.createIntent(context, adapter.items.get(i)));
        }

        OpenDetailListener(GameAdapter adapter)
        {
            this.adapter = adapter;
        }

        final GameAdapter adapter;
    }
}

/*
 * Feeds a RecyclerView with one header row followed by one row per game, so list position p shows
 * game p-1. Game rows are filled from the game list and from a map of download records keyed by
 * package URL, which picks the download button text and whether the percentage shows. setGames and
 * setDownloadInfos replace these and rebind all rows. Clicking a game row opens its detail screen,
 * and the header's buy row follows the buyVisible flag.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.DownloadUtil;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import com.ngds.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

public class SiftGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only when the header binds. setBuyVisible does not notify, so a change appears at the
     * header's next bind.
     */
    private boolean buyVisible;
    private List<Game> games;
    /**
     * Starts empty so bind-time lookups work before setDownloadInfos is called.
     */
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<>();

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    Context context;
    /**
     * The clicked position goes through getGame, which subtracts one for the header, so position 1
     * opens the first game.
     */
    private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            Context context = itemView.getContext();
            context.startActivity(GameDetailActivity.createIntent(context, getGame(position)));
        }
    };

    public SiftGameAdapter(Context context, List<Game> games) {
        this.context = context;
        this.games = games;
        buyVisible = false;
    }


    private boolean isHeader(int position) {
        return position == 0;
    }

    // position 0 is the header, so games are shifted by one
    private Game getGame(int position) {
        // Needs a position of at least 1, since only item rows call it; for example, position 3
        // reads games.get(2).
        return games != null ? games.get(position - 1) : null;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header. An empty list gives the header
        // alone, and five games give six rows.
        return games != null ? games.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Which branch runs depends on the holder type created in createViewHolderForType, not on
        // the position.
        if (holder instanceof SiftGameAdapter$ItemViewHolder) {

            Game game = getGame(position);
            if (game == null) return;

            ImageUtil.loadSmallImage(((SiftGameAdapter$ItemViewHolder) holder).mGameIcon,
                    game.icon);

            ((SiftGameAdapter$ItemViewHolder) holder).mGameName.setText(game.name);

            ((SiftGameAdapter$ItemViewHolder) holder).mGameSize.setText(Formatter.formatFileSize(context, game.length));

            // A null or empty category name leaves just the language. The rating below is half of
            // game.stars, so 7 shows as 3.5 stars.
            if (!TextUtils.isEmpty(game.category.name)) {
                ((SiftGameAdapter$ItemViewHolder) holder).mGameDesc.setText(game.language + " | "
                        + game.category.name);
            } else {
                ((SiftGameAdapter$ItemViewHolder) holder).mGameDesc.setText(game.language);
            }

            ((SiftGameAdapter$ItemViewHolder) holder).mGameKind.setText(game.platform.name);

            ((SiftGameAdapter$ItemViewHolder) holder).mStars.setRating(game.stars / 2f);

            // Stays -1 when no download record matches this game's package URL. In that case the
            // percentage is hidden, and the button text and setData also receive -1.
            int type = -1;
            if (downloadInfos.containsKey(game.packageUrl)) {
                type = downloadInfos.get(game.packageUrl).getStatus();
            }

            // the percentage is shown only for download states 0, 1 and 2
            if (type == 0 || type == 1 || type == 2) {
                ((SiftGameAdapter$ItemViewHolder) holder).mPercentage.setVisibility(View.VISIBLE);
            } else {
                ((SiftGameAdapter$ItemViewHolder) holder).mPercentage.setVisibility(View.GONE);
            }

            ((SiftGameAdapter$ItemViewHolder) holder).mbtnDownload.setText(DownloadUtil.getDownloadButtonText(
                            context, type)
            );
            ((SiftGameAdapter$ItemViewHolder) holder).setData(game, type);
        }

        if (holder instanceof SiftGameAdapter$HeaderViewHolder) {

            if (buyVisible) {
                ((SiftGameAdapter$HeaderViewHolder) holder).mNlBuy.setVisibility(View.VISIBLE);
            } else {
                ((SiftGameAdapter$HeaderViewHolder) holder).mNlBuy.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A null map is ignored and the previous one kept. Otherwise the given map object itself is
     * held, not a copy, and every row rebinds.
     */
    public void setDownloadInfos(HashMap<String, DownloadInfo> downloadInfos) {
        if (downloadInfos != null) {
            this.downloadInfos = downloadInfos;
            this.notifyDataSetChanged();
        }
    }


    /**
     * Unlike setDownloadInfos, this accepts null, which drops the row count to zero.
     */
    public void setGames(List<Game> games) {
        this.games = games;
        this.notifyDataSetChanged();
    }

    public void setBuyVisible(boolean buyVisible) {
        this.buyVisible = buyVisible;
    }

    /**
     * Only the two types from getItemViewType are handled, and any other viewType returns null.
     */
    public RecyViewHolder createViewHolderForType(ViewGroup parent, int viewType) {

        RecyViewHolder holder = null;

        View view;

        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.sift_header, parent, false);
                holder = new SiftGameAdapter$HeaderViewHolder(this, view);
                break;
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_game, parent, false);
                holder = new SiftGameAdapter$ItemViewHolder(this, view, itemClickListener);
                break;

        }
        return holder;
    }

}

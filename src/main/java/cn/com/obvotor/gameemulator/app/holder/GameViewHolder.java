/*
 * Holder for a game list row. Its download button hands the current status and game to
 * DownloadUtil.handleDownloadAction with the source tag "normal". status and game are not declared
 * here; they are inherited from the base holder and must be bound before a tap.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.api.tools.DownloadUtil;
import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemLongClickListener;

public class GameViewHolder extends RecyViewHolder {

    public RoundImageView mGameIcon;

    public TextView mPercentage;

    public TextView mGameName;

    public TextView mGameDesc;

    public RatingBar mStars;

    public TextView mGameSize;

    public TextView mGameKind;

    public Button mbtnDownload;

    public GameViewHolder(View view, OnRecyItemClickListener itemClickListener, OnRecyItemLongClickListener itemLongClickListener) {
        super(view, itemClickListener, itemLongClickListener);
    }

    public void clickDownload() {
        // The context comes from the button itself, so this works only after inject has filled
        // mbtnDownload.
        DownloadUtil.handleDownloadAction(mbtnDownload.getContext(), status, game, "normal");
    }
}

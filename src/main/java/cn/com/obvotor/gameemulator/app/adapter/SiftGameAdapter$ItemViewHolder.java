/*
 * Holds one game row. The base holder receives the adapter's item click listener, and the download
 * button hands the row's game and download status to DownloadUtil.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.api.tools.DownloadUtil;
import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

class SiftGameAdapter$ItemViewHolder extends RecyViewHolder
{

    public RoundImageView mGameIcon;
    public TextView mPercentage;
    public TextView mGameName;
    public RatingBar mStars;
    public TextView mGameSize;
    public TextView mGameDesc;
    public TextView mGameKind;
    public Button mbtnDownload;
    final SiftGameAdapter adapter;

    public SiftGameAdapter$ItemViewHolder(SiftGameAdapter adapter, View view, OnRecyItemClickListener itemClickListener)
{
  super(view, itemClickListener, null);
  this.adapter = adapter;
}

public void clickDownload()
{
  // Uses the button's own context and the game and status fields inherited from RecyViewHolder,
  // with the fixed argument "normal".
  DownloadUtil.handleDownloadAction(this.mbtnDownload.getContext(), this.status, this.game, "normal");
}
}

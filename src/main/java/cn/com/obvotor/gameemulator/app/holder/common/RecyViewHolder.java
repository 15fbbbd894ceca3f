/*
 * Wraps one RecyclerView row, binds its annotated child views through ButterKnife, and forwards
 * taps and long presses on the whole row to optional listeners along with the row's position.
 * Subclasses read the game and status fields that setData stores for the row being bound.
 */
package cn.com.obvotor.gameemulator.app.holder.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.interf.UnMixable;
import cn.com.obvotor.gameemulator.api.type.GameBase;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemLongClickListener;

public class RecyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener, DownloadParameters, UnMixable {
    public GameBase game;
    private OnRecyItemClickListener onItemClickListener;
    private OnRecyItemLongClickListener onItemLongClickListener;
    /**
     * Stays -1 until setData is called for this holder.
     */
    protected int status = -1;

    /**
     * This constructor does not register the holder on the row view, so row taps are not forwarded
     * to any listener.
     */
    public RecyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public RecyViewHolder(View itemView, OnRecyItemClickListener onItemClickListener,
                          OnRecyItemLongClickListener onItemLongClickListener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        this.onItemClickListener = onItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
        // Registering this holder on itemView is what routes row taps into onClick and onLongClick
        // below; either listener may be null.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The position is read when the tap happens rather than stored at bind time.
            onItemClickListener.onItemClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(v, getPosition());
        }

        // Returns true even with no listener set, so every long press is consumed and no ordinary
        // click follows it.
        return true;
    }

    public void setData(GameBase game, int status) {
        this.game = game;
        this.status = status;
    }
}

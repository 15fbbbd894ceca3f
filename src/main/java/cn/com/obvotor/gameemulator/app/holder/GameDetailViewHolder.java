/*
 * Holder for a game-detail picture row. It only carries the ivPic image view that its injector
 * fills, and it passes the click and long-click listeners straight to the base holder.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.ImageView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemLongClickListener;

public class GameDetailViewHolder extends RecyViewHolder {

    public ImageView ivPic;

    public GameDetailViewHolder(View view, OnRecyItemClickListener itemClickListener, OnRecyItemLongClickListener itemLongClickListener) {
        super(view, itemClickListener, itemLongClickListener);
    }
}

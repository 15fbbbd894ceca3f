/*
 * Item holder with a rounded picture and two text labels. The constructor forwards the item click
 * and long-click listeners to RecyViewHolder, and the view fields are filled by its injector, not
 * by this class.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemLongClickListener;

public class SortViewHolder extends RecyViewHolder {

    public RoundImageView ivPic;
    public TextView tvName;
    public TextView tvIntro;

    public SortViewHolder(View itemView, OnRecyItemClickListener listener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
    }
}

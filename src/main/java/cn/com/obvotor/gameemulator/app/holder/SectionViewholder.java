package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

public class SectionViewholder extends RecyViewHolder {

    public TextView mTvSection;

    /**
     * Hands the item view to the superclass and passes no click listeners.
     */
    protected SectionViewholder(View itemView) {
        super(itemView);
    }
}

package cn.com.obvotor.gameemulator.app.holder;

import android.widget.TextView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

public class SectionViewholder extends RecyViewHolder {

    public TextView mTvSection;

    /**
     * Hands a null item view to the superclass and passes no click listeners.
     */
    protected SectionViewholder() {
        super(null);
    }
}

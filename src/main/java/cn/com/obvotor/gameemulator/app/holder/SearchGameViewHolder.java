/*
 * Item holder with a name label and item panel, filled by its injector; the constructor passes no
 * click listeners.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

public class SearchGameViewHolder extends RecyViewHolder{

    public TextView txtName;
    public View pnlItem;

    public SearchGameViewHolder(View view) {
        super(view);
    }
}

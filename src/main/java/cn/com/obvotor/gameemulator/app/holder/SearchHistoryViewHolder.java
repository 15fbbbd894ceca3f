/*
 * Item holder with a name label, item panel and delete image; its injector binds txtName and ivDel
 * as optional, so either may be null.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

public class SearchHistoryViewHolder extends RecyViewHolder{

    public TextView txtName;
    public View pnlItem;
    public ImageView ivDel;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
    }
}

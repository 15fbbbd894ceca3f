/*
 * Key-mapping row holder with state and key text views. Only the view reaches the base
 * constructor; no click listeners are passed.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

public class KeymapViewHolder extends RecyViewHolder {

    public TextView txtState;

    public TextView txtKey;

    public KeymapViewHolder(View view) {
        super(view);
    }
}

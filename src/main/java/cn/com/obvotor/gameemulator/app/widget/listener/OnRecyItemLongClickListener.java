/*
 * Callback for a long press on a list item, given its view and position.
 */
package cn.com.obvotor.gameemulator.app.widget.listener;

import android.view.View;

public interface OnRecyItemLongClickListener {
    public void onItemLongClick(View view, int position);
}

/*
 * Callback for a tap on a list item, given its view and position.
 */
package cn.com.obvotor.gameemulator.app.widget.listener;

import android.view.View;

public interface OnRecyItemClickListener {
    public void onItemClick(View view, int position);
}

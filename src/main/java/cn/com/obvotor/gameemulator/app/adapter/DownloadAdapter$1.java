package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;

import cn.com.obvotor.gameemulator.app.holder.DownloadViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import com.ngds.library.ngdsdownload.DownloadInfo;

/**
 * Toggles the menu panel of the tapped download row and records the state so rebinding shows it.
 */
class DownloadAdapter$1 implements OnRecyItemClickListener {

    DownloadAdapter$1(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int i) {
        DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
        if (holder != null) {
            // If the id is present, the panel closes (8 is View.GONE); otherwise it opens (0 is
            // View.VISIBLE). A view without a holder tag changes nothing.
            if ((Boolean) adapter.checkedItems.get(((DownloadInfo) adapter.items.get(i)).getId()) != null) {
                adapter.checkedItems.remove(Long.valueOf(((DownloadInfo) adapter.items.get(i)).getId()));
                holder.pnlMenu.setVisibility(8);
            } else {
                adapter.checkedItems.put(Long.valueOf(((DownloadInfo) adapter.items.get(i)).getId()), Boolean.valueOf(true));
                holder.pnlMenu.setVisibility(0);
            }
        }
    }

    final DownloadAdapter adapter;


}

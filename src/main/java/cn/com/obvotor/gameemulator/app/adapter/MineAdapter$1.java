package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;

import cn.com.obvotor.gameemulator.app.holder.MineViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import com.ngds.library.ngdsdownload.DownloadInfo;

/**
 * Same panel toggle as DownloadAdapter$1: present id closes (8), absent id opens (0), no holder
 * tag does nothing.
 */
class MineAdapter$1 implements OnRecyItemClickListener
{

	@Override
	public void onItemClick(View view, int i)
	{
		MineViewHolder holder = (MineViewHolder)view.getTag();
		if(holder != null)
			if(adapter.checkedItems.get(((DownloadInfo)adapter.items.get(i)).getId()) != null)
			{
				adapter.checkedItems.remove(Long.valueOf(((DownloadInfo)adapter.items.get(i)).getId()));
				holder.pnlMenu.setVisibility(8);
			} else
			{
				adapter.checkedItems.put(Long.valueOf(((DownloadInfo)adapter.items.get(i)).getId()), Boolean.valueOf(true));
				holder.pnlMenu.setVisibility(0);
			}
	}

	MineAdapter$1(MineAdapter adapter)
	{
		this.adapter = adapter;
	}

	final MineAdapter adapter;
}

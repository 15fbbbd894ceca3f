package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Media;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.GameDetailViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

/**
 * Screenshot strip; tapping an item opens the gallery.
 */
public class ScreenshotsAdapter extends BaseRecyAdapter<GameDetailViewHolder, Media> {
    private OnRecyItemClickListener itemClickListener = new ScreenshotsAdapter$1(this);

    @Override
    protected GameDetailViewHolder newViewHolder(View itemView) {
        return new GameDetailViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected void bindItem(GameDetailViewHolder h, Media item, int position, int lastPosition, int firstPosition) {
        // ic_default_large is shown until the image loads, or if it fails to load.
        ImageUtil.loadLargeImage(h.ivPic, item.image, R.mipmap.ic_default_large);
    }

    public ScreenshotsAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gamedetail_screenshots;
    }
}

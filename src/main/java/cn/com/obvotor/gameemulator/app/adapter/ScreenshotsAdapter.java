/*
 * Shows a game's media as large screenshot images with a default placeholder, and opens
 * GalleryActivity when one is tapped. The gallery gets only the entries without a video, plus the
 * index of the tapped image within that filtered list.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Media;
import cn.com.obvotor.gameemulator.app.activity.GalleryActivity;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.GameDetailViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotsAdapter extends BaseRecyAdapter<GameDetailViewHolder, Media> {
    private OnRecyItemClickListener itemClickListener = new OpenGalleryListener(this);

    @Override
    protected GameDetailViewHolder newViewHolder(View itemView) {
        return new GameDetailViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected void bindItem(GameDetailViewHolder h, Media item, int position, int lastPosition, int firstPosition) {
        ImageUtil.loadLargeImage(h.ivPic, item.image, R.mipmap.ic_default_large);
    }

    public ScreenshotsAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gamedetail_screenshots;
    }

    private static class OpenGalleryListener implements OnRecyItemClickListener
    {

        @Override
        public void onItemClick(View view, int position)
        {
            Context context = view.getContext();
            Media media = adapter.items.get(position);
            int size = adapter.items.size();
            ArrayList<String> images = new ArrayList<>();
            int imageIndex = 0;
            // imageIndex is the position in images of the last entry whose image equals the tapped
            // one. It stays 0 when nothing matches.
            for(int i = 0; i < size; i++)
            {
                // Video entries don't go into the gallery, so they don't count toward the index:
                // with items [video, A, B] and B tapped, images is [A, B] and the index is 1.
                if(adapter.items.get(i).video != null)
                    continue;
                images.add(adapter.items.get(i).image);
                if(adapter.items.get(i).image.equals(media.image))
                    imageIndex = images.size() - 1;
            }

            // The gallery opens on imageIndex within the filtered image list.
            context.startActivity(GalleryActivity.createIntent(context, images, imageIndex));
        }

        OpenGalleryListener(ScreenshotsAdapter adapter)
        {
            this.adapter = adapter;
        }

        final ScreenshotsAdapter adapter;
    }
}

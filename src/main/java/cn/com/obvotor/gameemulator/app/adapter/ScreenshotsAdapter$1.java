package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gameemulator.api.type.Media;
import cn.com.obvotor.gameemulator.app.activity.GalleryActivity;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import java.util.ArrayList;

/**
 * Builds the gallery list from all non-video entries and passes the start index.
 */
class ScreenshotsAdapter$1 implements OnRecyItemClickListener
{

	@Override
	public void onItemClick(View view, int position)
	{
		Context context = view.getContext();
		Media media = (Media)adapter.items.get(position);
		int size = adapter.items.size();
		ArrayList<String> images = new ArrayList<>();
		int imageIndex = 0;
		// imageIndex is the position in images of the last entry whose image equals the tapped
		// one. It stays 0 when nothing matches.
		for(int i = 0; i < size; i++)
		{
			if(((Media)adapter.items.get(i)).video != null)
				continue;
			images.add(((Media)adapter.items.get(i)).image);
			if(((Media)adapter.items.get(i)).image.equals(media.image))
				imageIndex = images.size() - 1;
		}

		context.startActivity(GalleryActivity.createIntent(context, images, imageIndex));
	}

	ScreenshotsAdapter$1(ScreenshotsAdapter adapter)
	{
		this.adapter = adapter;
	}

	final ScreenshotsAdapter adapter;
}

package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

/**
 * Opens the detail screen for the game at the tapped position in adapter.items.
 */
class GameAdapter$1 implements OnRecyItemClickListener
{

	@Override
	public void onItemClick(View view, int i)
	{
		Context context = view.getContext();
		context.startActivity(GameDetailActivity.createIntent(context, (Game)adapter.items.get(i)));
	}

	GameAdapter$1(GameAdapter adapter)
	{
		this.adapter = adapter;
	}

	final GameAdapter adapter;
}

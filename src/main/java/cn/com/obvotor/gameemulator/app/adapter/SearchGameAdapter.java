/*
 * Lists search results, one row per game showing its name; tapping a row opens that game's detail
 * screen. The base adapter holds the list, and this subclass supplies the row layout, the holder
 * and the per-row binding.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.SearchGameViewHolder;

import java.util.List;

public class SearchGameAdapter extends BaseRecyAdapter<SearchGameViewHolder, Game> {


    public SearchGameAdapter(List<Game> mItems) {
        super(mItems);
    }

    @Override
    protected void bindItem(SearchGameViewHolder holder, final Game game, int position, int viewType, int columnSize) {
        holder.txtName.setText(game.name);
        // Each bind sets a new listener that captures the game now shown, so a recycled row opens
        // its current game rather than an earlier one.
        holder.pnlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                context.startActivity(GameDetailActivity.createIntent(context, game));
            }
        });
    }

    @Override
    protected SearchGameViewHolder newViewHolder(View view) {
        return new SearchGameViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_game;
    }
}

/*
 * Binds the single picture view of a game-detail row into GameDetailViewHolder. It fails if iv_pic
 * is missing or cannot be cast, and clears the field on reset.
 */
package cn.com.obvotor.gameemulator.app.holder;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class GameDetailViewHolder$$ViewInjector<T extends GameDetailViewHolder> implements Injector<T> {

    @Override
    public void inject(Finder finder, T holder, Object source) {
        holder.ivPic = finder.castView(finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
    }

    @Override
    public void reset(T holder) {
        holder.ivPic = null;
    }
}

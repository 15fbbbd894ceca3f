/*
 * Fills a GameViewHolder's icon, text, rating and download-button references from the row layout,
 * and routes download-button taps to clickDownload. reset nulls the same eight fields. Each lookup
 * fails with the quoted description when its id is missing or the view cannot be cast to the
 * field's type.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;

public class GameViewHolder$$ViewInjector<T extends GameViewHolder> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T holder, Object source) {
        holder.mGameIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mGameIcon'"), R.id.iv_icon, "field 'mGameIcon'");
        holder.mPercentage = finder.castView(finder.findRequiredView(source, R.id.txt_percentage, "field 'mPercentage'"), R.id.txt_percentage, "field 'mPercentage'");
        holder.mGameName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mGameName'"), R.id.tv_name, "field 'mGameName'");
        holder.mGameDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mGameDesc'"), R.id.tv_desc, "field 'mGameDesc'");
        holder.mStars = finder.castView(finder.findRequiredView(source, R.id.rb_stars, "field 'mStars'"), R.id.rb_stars, "field 'mStars'");
        holder.mGameSize = finder.castView(finder.findRequiredView(source, R.id.txt_size, "field 'mGameSize'"), R.id.txt_size, "field 'mGameSize'");
        holder.mGameKind = finder.castView(finder.findRequiredView(source, R.id.tv_kind, "field 'mGameKind'"), R.id.tv_kind, "field 'mGameKind'");
        // One lookup serves both the mbtnDownload field and the listener. The debouncing listener
        // drops rapid repeat taps. The tapped view is not forwarded, because clickDownload takes
        // no argument.
        View view = finder.findRequiredView(source, R.id.btn_download, "field 'mbtnDownload' and method 'clickDownload'");
        holder.mbtnDownload = finder.castView(view, R.id.btn_download, "field 'mbtnDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.clickDownload();
            }
        });
    }

    @Override
    public void reset(T holder) {
        // reset must null exactly the fields inject sets, so the holder keeps no views after
        // unbinding.
        holder.mGameIcon = null;
        holder.mPercentage = null;
        holder.mGameName = null;
        holder.mGameDesc = null;
        holder.mStars = null;
        holder.mGameSize = null;
        holder.mGameKind = null;
        holder.mbtnDownload = null;
    }
}

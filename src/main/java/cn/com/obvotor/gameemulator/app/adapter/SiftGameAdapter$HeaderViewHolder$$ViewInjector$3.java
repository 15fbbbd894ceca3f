/*
 * Forwards a click on the header's recommend row to the holder's clickRecommend. The ButterKnife
 * base class filters out rapid repeat clicks before doClick runs, and holder is the one the
 * injector bound.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SiftGameAdapter$HeaderViewHolder$$ViewInjector$3 extends DebouncingOnClickListener {

    final SiftGameAdapter$HeaderViewHolder$$ViewInjector injector;
    final SiftGameAdapter$HeaderViewHolder holder;

    SiftGameAdapter$HeaderViewHolder$$ViewInjector$3(SiftGameAdapter$HeaderViewHolder$$ViewInjector injector, SiftGameAdapter$HeaderViewHolder holder) {
        this.injector = injector;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.clickRecommend();
    }
}

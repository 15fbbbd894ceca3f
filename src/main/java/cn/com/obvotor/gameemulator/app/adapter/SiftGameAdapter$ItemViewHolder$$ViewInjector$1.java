/*
 * Forwards a click on a game row's download button to that row holder's clickDownload, and the
 * ButterKnife base class filters out rapid repeat clicks before doClick runs.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SiftGameAdapter$ItemViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {

    final SiftGameAdapter$ItemViewHolder$$ViewInjector injector;
    final SiftGameAdapter$ItemViewHolder holder;

    SiftGameAdapter$ItemViewHolder$$ViewInjector$1(SiftGameAdapter$ItemViewHolder$$ViewInjector injector, SiftGameAdapter$ItemViewHolder target) {
        this.injector = injector;
        this.holder = target;
    }

    @Override
    public void doClick(View v) {
        holder.clickDownload();
    }
}

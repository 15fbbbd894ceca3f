/*
 * Binds the download row's child views into a DownloadViewHolder and wires its three buttons to
 * the holder's click methods. reset clears the same ten references. inject looks up each view by
 * id in source, casts it to the field's type and stores it, so the layout must contain every
 * listed id. Each button's found view is both stored and given a debouncing listener that forwards
 * the tap to clickDownload, clickDetail or clickDel.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;

public class DownloadViewHolder$$ViewInjector<T extends DownloadViewHolder> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T holder, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from source,
        // and castView fails when the view cannot be cast to the field's type. A layout change
        // must therefore keep both the id and a compatible widget type.
        holder.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        holder.tvSize = finder.castView(finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'"), R.id.tv_size, "field 'tvSize'");
        holder.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        holder.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        holder.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        holder.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
        // The found view is kept in a local so that one lookup serves both the field and the click
        // listener. The variable is reused for the next two buttons.
        View view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'clickDownload'");
        holder.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap does
        // not pause and then restart in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.clickDownload(p0);
            }
        });
        // pnlMenu is stored as a plain View with no cast, so any widget type fits here.
        holder.pnlMenu = finder.findRequiredView(source, R.id.pnl_menu, "field 'pnlMenu'");
        view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'clickDetail'");
        holder.btnDetail = finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.clickDetail(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'clickDel'");
        holder.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.clickDel(p0);
            }
        });
    }

    @Override
    public void reset(T holder) {
        // These are exactly the fields inject sets, so the holder keeps no view references after
        // reset.
        holder.ivIcon = null;
        holder.tvSize = null;
        holder.tvName = null;
        holder.tvStatus = null;
        holder.tvTime = null;
        holder.progress = null;
        holder.btnDownload = null;
        holder.pnlMenu = null;
        holder.btnDetail = null;
        holder.btnDel = null;
    }
}

/*
 * Binds a key-mapping row's state and key text views into KeymapViewHolder. It fails with the
 * quoted description when either id is missing or cannot be cast, and it nulls both fields on
 * reset.
 */
package cn.com.obvotor.gameemulator.app.holder;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import cn.com.obvotor.gameemulator.R;

public class KeymapViewHolder$$ViewInjector<T extends KeymapViewHolder> implements Injector<T> {

    @Override
    public void inject(Finder finder, T holder, Object source) {
        holder.txtState = finder.castView(finder.findRequiredView(source, R.id.txt_state, "field 'txtState'"), R.id.txt_state, "field 'txtState'");
        holder.txtKey = finder.castView(finder.findRequiredView(source, R.id.txt_key, "field 'txtKey'"), R.id.txt_key, "field 'txtKey'");
    }

    @Override
    public void reset(T holder) {
        holder.txtState = null;
        holder.txtKey = null;
    }
}

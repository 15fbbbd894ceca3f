/*
 * Shows one row per key-state pair from a game's details, with the state text and the key text in
 * the two labels of item_keymap.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.type.GameDetail$KeyState;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.KeymapViewHolder;

import java.util.List;

public class KeymapAdapter extends BaseRecyAdapter<KeymapViewHolder, GameDetail$KeyState>{

    @Override
    protected KeymapViewHolder newViewHolder(View itemView) {
        return new KeymapViewHolder(itemView);
    }

    @Override
    protected void bindItem(KeymapViewHolder h, GameDetail$KeyState item, int position, int lastPosition, int firstPosition) {
        h.txtState.setText(item.state);
        h.txtKey.setText(item.key);
    }

    /**
     * The raw list should hold GameDetail$KeyState items, since bindItem receives them with that
     * type.
     */
    public KeymapAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_keymap;
    }
}

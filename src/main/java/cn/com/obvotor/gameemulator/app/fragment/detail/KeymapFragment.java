/*
 * Shows the key bindings of one GameDetail as a vertical list plus a keymap image. The detail
 * travels in the arguments under "gamedetail" and is written back in onSaveInstanceState.
 * onCreateView reads it, preferring saved state, right after the injector binds the views.
 * setupKeymap then fills both views and sizes the list so that it holds every row.
 */
package cn.com.obvotor.gameemulator.app.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.DisplayUtil;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.GameDetail;
import cn.com.obvotor.gameemulator.app.adapter.KeymapAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

public class KeymapFragment extends BaseFragment {

    public RecyclerView keymapRecycler;

    public ImageView keymapImage;

    private LinearLayoutManager layoutManager;
    private KeymapAdapter keymapAdapter;
    private GameDetail gameDetail;

    public static KeymapFragment newInstance(GameDetail gameDetail) {
        KeymapFragment fragment = new KeymapFragment();
        Bundle args = new Bundle();
        args.putSerializable("gamedetail", gameDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_keymap, container, false);
        ButterKnife.inject(this, view);
        readArguments(savedInstanceState);
        setupKeymap();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept here so that readArguments finds the detail again when the fragment is recreated.
        outState.putSerializable("gamedetail", gameDetail);
    }

    private void readArguments(Bundle savedInstanceState) {
        // A non-null saved state wins over the arguments; if neither holds the detail, gameDetail
        // stays null and setupKeymap does nothing.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            gameDetail = (GameDetail) args.getSerializable("gamedetail");
        }
    }

    private void setupKeymap() {
        if (gameDetail != null) {
            layoutManager = new LinearLayoutManager(getActivity());
            keymapRecycler.setLayoutManager(layoutManager);
            // Reads gameDetail.keymap without a null check of its own, so the detail must carry a
            // keymap.
            keymapAdapter = new KeymapAdapter(gameDetail.keymap.keys);
            keymapRecycler.setAdapter(keymapAdapter);
            ImageUtil.loadImageWithPlaceholder(keymapImage, gameDetail.keymap.map, R.mipmap.ic_keymap);
            //根据item个数调整RecyclerView高度：上下内边距加上item高度乘以item个数，再加50
            ViewGroup.LayoutParams params = keymapRecycler.getLayoutParams();
            // The row height is converted from dp, but the 50 is added as-is in pixels. With 8 px
            // padding at the top and bottom, 4 keys and dpToPx(41) returning 82, the height is 8 +
            // 8 + 328 + 50 = 394 px.
            params.height = keymapRecycler.getPaddingTop() + keymapRecycler.getPaddingBottom() + (DisplayUtil.dpToPx(41) *  keymapAdapter.getItemCount()) + 50;
            keymapRecycler.setLayoutParams(params);
        }
    }
}

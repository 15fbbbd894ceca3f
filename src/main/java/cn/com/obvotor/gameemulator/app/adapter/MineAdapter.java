/*
 * Lists download-library entries as games and parses each entry's Gson extra into a Game for the
 * icon, name, description and platform. The open button follows a value cached under the entry's
 * URL: 2 shows open and enables it, 0 shows the zip label and disables it, and no value shows
 * open. Row taps toggle a menu panel through checkedItems, and bindItem restores each panel from
 * that map when views are recycled.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.MineViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

public class MineAdapter extends BaseRecyAdapter<MineViewHolder, DownloadInfo> {
    /**
     * Ids of rows with an open menu panel; each stored value is true, and only presence is
     * checked.
     */
    HashMap<Long, Boolean> checkedItems = new HashMap<Long, Boolean>();
    private OnRecyItemClickListener itemClickListener = new ToggleMenuListener(this);

    @Override
    protected MineViewHolder newViewHolder(View itemView) {
        return new MineViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected void bindItem(MineViewHolder h, DownloadInfo item, int position, int lastPosition, int firstPosition) {
        Context context = h.mGameName.getContext();
        Game Game;
        Game = new Gson().fromJson(item.getExtra(), Game.class);
        // Games without an icon URL fall back to the launcher icon.
        if(Game.icon != null){
            ImageUtil.loadSmallImage(h.mGameIcon, Game.icon);
        }else{
            h.mGameIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));
        }
        h.mGameName.setText(Game.name);

        // game_desc is filled with the language and the size formatted for reading.
        h.mGameDesc.setText(context.getString(R.string.game_desc, Game.language, Formatter.formatFileSize(context, Game.length)));
        h.mGameKind.setText(Game.platform.name);

        // The panel state comes from checkedItems, so a recycled view doesn't keep its old row's
        // panel.
        h.pnlMenu.setVisibility(checkedItems.get(item.getId()) == null ? View.GONE : View.VISIBLE );

        h.setDownloadData(item, Game, items, this);

        // Local games hide the detail button; all others show it.
        if(Game.isLocalGame){
            h.mBtnDetail.setVisibility(View.GONE);
        }else{
            h.mBtnDetail.setVisibility(View.VISIBLE);
        }
        // The key is "index/zip/files" followed by the entry URL, and it must match wherever that
        // state is written.
        String cacheValue = ApiManager.getCachedValue(context, "index/zip/files" + item.getUrl());
        if(!TextUtils.isEmpty(cacheValue)){
            // A code other than 2 or 0 leaves the button text and enabled state as the recycled
            // view had them.
            switch (Integer.parseInt(cacheValue)){
                case 2:
                    h.mBtnDownload.setText(R.string.game_open);
                    h.mBtnDownload.setEnabled(true);
                    break;
                case 0:
                    h.mBtnDownload.setText(R.string.game_zip);
                    h.mBtnDownload.setEnabled(false);
                    break;
            }

        }else{
            // With no cached value, the button opens the game.
            h.mBtnDownload.setText(R.string.game_open);
            h.mBtnDownload.setEnabled(true);
        }
    }

    /**
     * The items should be DownloadInfo entries, since bindItem receives them with that type.
     */
    public MineAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine;
    }

    /**
     * Same panel toggle as DownloadAdapter's: present id closes, absent id opens, no holder
     * tag does nothing.
     */
    private static class ToggleMenuListener implements OnRecyItemClickListener
    {

        @Override
        public void onItemClick(View view, int i)
        {
            MineViewHolder holder = (MineViewHolder)view.getTag();
            // A view without a holder tag changes nothing; the brace-less if covers the whole
            // toggle below.
            if(holder != null)
                if(adapter.checkedItems.get(adapter.items.get(i).getId()) != null)
                {
                    adapter.checkedItems.remove(Long.valueOf(adapter.items.get(i).getId()));
                    holder.pnlMenu.setVisibility(View.GONE);
                } else
                {
                    adapter.checkedItems.put(Long.valueOf(adapter.items.get(i).getId()), Boolean.valueOf(true));
                    holder.pnlMenu.setVisibility(View.VISIBLE);
                }
        }

        ToggleMenuListener(MineAdapter adapter)
        {
            this.adapter = adapter;
        }

        final MineAdapter adapter;
    }
}

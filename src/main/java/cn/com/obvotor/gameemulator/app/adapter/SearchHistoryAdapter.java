/*
 * Shows saved search keywords followed by one footer row that clears them all. Tapping a keyword
 * posts it as a search event, and its delete icon removes it. Each removal or clear writes the
 * whole list as JSON under "search.history" and refreshes the view, so the stored history matches
 * what is on screen. View creation and binding are routed by view type, so the footer gets its own
 * layout while keyword rows go through the base adapter.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.SearchKeyEvent;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.SearchHistoryViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyAdapter<SearchHistoryViewHolder, String> {

    /**
     * Both types are compile-time constants, which the switch in bindViewHolder needs for its case
     * labels.
     */
    private final int footerType = 2;
    private final int itemType = 0;

    public SearchHistoryAdapter(List<String> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last keyword: with three keywords, positions 0 to 2 are
        // items and position 3 is the footer.
        if (position == items.size())
            return footerType;
        return this.itemType;
    }

    public int getItemCount() {
        // Adds one slot for the footer, but returns 0 for a null or empty list so no lone footer
        // appears; after a clear, the whole list disappears, footer included.
        return items != null && items.size() != 0 ? items.size() + 1 : 0;
    }

    /***
     * @param viewType 布局Type
     */
    public SearchHistoryViewHolder createViewHolderForType(ViewGroup viewGroup, int viewType) {
        if (viewType == footerType)
            return createFooterViewHolder(viewGroup, viewType); //Footer
        else
            return super.createViewHolderForType(viewGroup, viewType);   //Item

    }

    private SearchHistoryViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_search_history, parent, false);
        // The footer reuses the keyword holder class and stores the holder as the view's tag.
        SearchHistoryViewHolder holder = this.newViewHolder(view);
        if (view != null) {
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createViewHolderForType(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SearchHistoryViewHolder) holder, position);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_history;
    }


    @Override
    protected SearchHistoryViewHolder newViewHolder(View view) {
        return new SearchHistoryViewHolder(view);
    }

    public void bindViewHolder(SearchHistoryViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case itemType:
                super.bindViewHolder(holder, position);
                break;
            case footerType:
                //点击清空
                holder.pnlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing saves an empty JSON array, and the item count then drops to 0.
                        items.clear();
                        String json = new Gson().toJson(items);
                        ConfigHelper.getInstance(v.getContext()).putString("search.history", json);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    protected void bindItem(SearchHistoryViewHolder holder, final String s, int position, int viewType, int columnSize) {
        holder.txtName.setText(s);
        //搜索该记录
        holder.pnlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getBus().post(new SearchKeyEvent(s));
            }
        });

        //删除当前记录
        holder.ivDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes only the first entry equal to this keyword, so if the list holds the
                // same keyword twice, one copy stays after each tap.
                items.remove(s);
                String json = new Gson().toJson(items);
                ConfigHelper.getInstance(v.getContext()).putString("search.history", json);
                notifyDataSetChanged();
                EventBus.getBus().post(new SearchKeyEvent(""));
            }
        });


    }
}

/*
 * Shows a list of categories through BaseRecyAdapter, supplying the row layout, a holder factory
 * and a bind step for each category. Each row shows the category icon, a name line built from a
 * string resource with the name and count, and an optional remark. Clicking a row opens the
 * category detail screen with the isPlatform flag given at construction.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.api.type.Category;
import cn.com.obvotor.gameemulator.app.activity.sort.SortDetailActivity;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.SortViewHolder;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;

import java.util.List;

public class SortAdapter extends BaseRecyAdapter<SortViewHolder, Category> {

    /**
     * Passed on to the category detail screen when an item is clicked.
     */
    boolean isPlatform = false;

    public SortAdapter(List<Category> items, boolean isPlatform) {
        super(items);
        this.isPlatform = isPlatform;
    }


    protected OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {

            // position indexes items directly, since this adapter has no header row to offset it.
            Category category = items.get(position);
            Context context = itemView.getContext();
            context.startActivity(SortDetailActivity.newIntent(context, category, isPlatform));
        }
    };

    protected SortViewHolder newViewHolder(View itemView) {
        return new SortViewHolder(itemView, itemClickListener, null);
    }

    protected void bindItem(SortViewHolder holder, Category category, int position, int flag,
                            int state) {
        Context context = holder.tvName.getContext();
        ImageUtil.loadSmallImage(holder.ivPic, category.iconUrl);

        // The string resource receives two arguments, the category name and its count.
        holder.tvName.setText(context.getString(R.string.sort_name, category.name,
                category.count));

        // The remark line is hidden when the remark is null or empty, so a recycled row doesn't
        // keep an older remark.
        if(!TextUtils.isEmpty(category.remark)) {
            holder.tvIntro.setText(category.remark);
            holder.tvIntro.setVisibility(View.VISIBLE);
        }else{
            holder.tvIntro.setVisibility(View.GONE);
        }

        // Loads the icon again into ivPic, this time at medium size, after the small load above.
        ImageUtil.loadMediumImage(holder.ivPic, category.iconUrl);
    }

    @Override protected int getLayoutId() {
        return R.layout.item_sort;
    }
}

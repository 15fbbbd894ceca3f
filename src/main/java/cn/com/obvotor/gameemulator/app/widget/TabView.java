/*
 * A tab item that inflates item_tab with a title and an icon. setTitle also picks the icon by
 * matching the title against four tab name string resources.
 */
package cn.com.obvotor.gameemulator.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.R;

/**
 * @class tab view
 */
public class TabView extends BaseTabView {

    public TextView titleView;
    public ImageView iconView;

    public TabView(Context context) {
        super(context);

        View view = ((LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_tab, this);
        titleView = (TextView) view.findViewById(R.id.txt);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
    }

    public int getTabIconRes(Context context, String tag) {
        // The comparison is exact, so the title must equal the resource string in the current
        // locale. A title that matches none leaves res at 0, and setImageResource(0) then shows no
        // image.
        int res = 0;
        if (tag.equals(context.getString(R.string.tab_sift))) {
            res = R.drawable.tab_icon_sift_selector;
        } else if (tag.equals(context.getString(R.string.tab_sort))) {
            res = R.drawable.tab_icon_sort_selector;
        } else if (tag.equals(context.getString(R.string.tab_mine))) {
            res = R.drawable.tab_icon_mine_selector;
        } else if (tag.equals(context.getString(R.string.tab_more))) {
            res = R.drawable.tab_icon_more_selector;
        }
        return res;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
        // The icon lookup uses the icon view's own context to resolve the tab name strings.
        iconView.setImageResource(getTabIconRes(iconView.getContext(), title));
    }
}

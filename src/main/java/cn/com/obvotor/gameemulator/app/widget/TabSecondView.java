/*
 * A tab item that inflates item_tab_second into itself and shows the title in its text view, with
 * no icon.
 */
package cn.com.obvotor.gameemulator.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.obvotor.gameemulator.R;

/**
 * @class tab view
 */
public class TabSecondView extends BaseTabView {

    public TextView titleView;


    public TabSecondView(Context context) {
        super(context);

        View view = ((LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_tab_second, this);
        titleView = (TextView) view.findViewById(R.id.txt);
    }

    @Override
    public void setTitle(String title) {
        // Only the text changes; nothing else in the inflated layout is touched.
        titleView.setText(title);
    }
}

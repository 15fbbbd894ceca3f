/*
 * Abstract base for the tab items that TabLayout creates. Subclasses supply setTitle, and create
 * picks the subclass from a style number.
 */
package cn.com.obvotor.gameemulator.app.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * @class tab view
 */
public abstract class BaseTabView extends LinearLayout {

    public BaseTabView(Context context) {
        super(context);
    }

    public abstract void setTitle(String title);

    /**
     * Style 1 gives TabView and 2 gives TabSecondView; any other value falls back to TabView.
     */
    public static BaseTabView create(Context context, int i) {
        BaseTabView tabView = null;
        switch (i) {
            case 1:
                tabView = new TabView(context);
                break;
            case 2:
                tabView = new TabSecondView(context);
                break;
            default:
                tabView = new TabView(context);
        }
        return tabView;
    }
}

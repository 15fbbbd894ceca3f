/*
 * Holds the header row of the game list and handles its three clicks, each starting a screen
 * through the adapter's context. Buy opens an in-app web page for the ads address. Game store
 * launches the store package's launcher activity, or shows a toast and a web page when the package
 * lookup fails. Recommend records an analytics event and opens the special list with the key
 * "recommend". The injector fills mNlBuy and mBtnBuy and wires the three clicks.
 */
package cn.com.obvotor.gameemulator.app.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.RequestUrl;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.app.activity.sift.SpecialActivity;
import cn.com.obvotor.gameemulator.app.activity.sift.WebActivity;
import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;

import java.util.List;

class SiftGameAdapter$HeaderViewHolder extends RecyViewHolder
{

    public LinearLayout mNlBuy;
    public ImageView mBtnBuy;
    final SiftGameAdapter adapter;

    public SiftGameAdapter$HeaderViewHolder(SiftGameAdapter adapter, View view)
{
  super(view);
  this.adapter = adapter;
}

/**
 * Unlike the other two handlers, this records no analytics event before opening the page.
 */
public void clickBuy()
{
    adapter.context.startActivity(WebActivity.newIntent(adapter.context, RequestUrl.getInstance().getAdsUrl(), adapter.context.getString(R.string.web_titile_buy)));
}

// launches the game store app, or opens its web page when it is not installed
public void clickGameStore()
{
    AnalyticsUtil.trackEvent(adapter.context, "select_click_newgame");
  try
  {
      // Throws NameNotFoundException when the store package is not installed, which sends control
      // straight to the catch branch.
      PackageInfo packageInfo = adapter.context.getPackageManager().getPackageInfo("cn.com.obvotor.gamestore", 0);
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      intent.setPackage(packageInfo.packageName);
      // Asks for the launcher activity inside that package, so the exact component can be started
      // below. A package without one gives no ResolveInfo.
      List<ResolveInfo> launchers = adapter.context.getPackageManager().queryIntentActivities(intent, 0);
      ResolveInfo resolveInfo = launchers.isEmpty() ? null : launchers.get(0);
      // An installed store with no launcher activity falls through here, and nothing is started.
      if (resolveInfo != null)
      {
        String packageName = resolveInfo.activityInfo.packageName;
        String name = resolveInfo.activityInfo.name;

          Intent in = new Intent("android.intent.action.MAIN");
          in.addCategory("android.intent.category.LAUNCHER");
          // NEW_TASK lets the start succeed even when the adapter's context is not an Activity.
          in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ComponentName cn = new ComponentName(packageName, name);
          in.setComponent(cn);
          adapter.context.startActivity(in);
      }

  }
  catch (PackageManager.NameNotFoundException e)
  {
      Toast.makeText(adapter.context, adapter.context.getString(R.string.sift_install_gamestore), Toast.LENGTH_SHORT).show();
      adapter.context.startActivity(WebActivity.newIntent(adapter.context, "http://www.store-site.example/", adapter.context.getString(R.string.web_titile_newgame)));
  }
}

public void clickRecommend()
{
    AnalyticsUtil.trackEvent(adapter.context, "select_click_recommend");
    adapter.context.startActivity(SpecialActivity.newIntent(adapter.context, "recommend"));
}
}

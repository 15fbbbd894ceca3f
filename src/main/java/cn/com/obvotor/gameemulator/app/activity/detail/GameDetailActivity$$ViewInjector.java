/*
 * ButterKnife view binding for GameDetailActivity. inject runs the base injector, then looks up
 * each required view by id, stores it in the activity's fields and wires debounced clicks for the
 * four tab labels and the download button. The tab bar and its copy each have detail and keymap
 * labels, and each label calls its own handler, so the activity must keep the two bars in step.
 * reset calls the base reset, then nulls every field set here, so the activity stops referring to
 * the views after unbinding.
 */
package cn.com.obvotor.gameemulator.app.activity.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

/**
 * Binds the detail views and the four tab labels (the real tab bar and its pinned copy) after the
 * base class has bound the title bar.
 */
public class GameDetailActivity$$ViewInjector<T extends GameDetailActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // The base injector must run first; a required id missing from the layout throws here before
    // any field of this class is set.
    super.inject(finder, target, source);

    View view;
    // The description string is used only in the error message when the id is missing; castView
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.nl_tab, "field 'navTab'");
    // navTab and fackTab are plain View fields, so no cast is done.
    target.navTab = view;
    view = finder.findRequiredView(source, R.id.txt_tab_detail, "field 'tabDetail' and method 'onDetailTabClick'");
    target.tabDetail = finder.castView(view, R.id.txt_tab_detail, "field 'tabDetail'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDetailTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_tab_keymap, "field 'tabKeymap' and method 'onKeymapTabClick'");
    target.tabKeymap = finder.castView(view, R.id.txt_tab_keymap, "field 'tabKeymap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onKeymapTabClick();
      }
    });
    // The copy's labels get their own handlers, onFackDetailTabClick and onFackKeymapTabClick.
    view = finder.findRequiredView(source, R.id.nl_fack_tab, "field 'fackTab'");
    target.fackTab = view;
    view = finder.findRequiredView(source, R.id.txt_fack_tab_detail, "field 'fackDetail' and method 'onFackDetailTabClick'");
    target.fackDetail = finder.castView(view, R.id.txt_fack_tab_detail, "field 'fackDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFackDetailTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_fack_tab_keymap, "field 'fackKeymap' and method 'onFackKeymapTabClick'");
    target.fackKeymap = finder.castView(view, R.id.txt_fack_tab_keymap, "field 'fackKeymap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFackKeymapTabClick();
      }
    });
    // The views from here to gameKind are bound with no listeners and are only filled by the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'gameIcon'");
    target.gameIcon = finder.castView(view, R.id.iv_icon, "field 'gameIcon'");
    view = finder.findRequiredView(source, R.id.txt_percentage, "field 'percentage'");
    target.percentage = finder.castView(view, R.id.txt_percentage, "field 'percentage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'gameName'");
    target.gameName = finder.castView(view, R.id.tv_name, "field 'gameName'");
    view = finder.findRequiredView(source, R.id.tv_secondname, "field 'secondName'");
    target.secondName = finder.castView(view, R.id.tv_secondname, "field 'secondName'");
    view = finder.findRequiredView(source, R.id.rb_stars, "field 'stars'");
    target.stars = finder.castView(view, R.id.rb_stars, "field 'stars'");
    view = finder.findRequiredView(source, R.id.txt_size, "field 'gameSize'");
    target.gameSize = finder.castView(view, R.id.txt_size, "field 'gameSize'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'gameDesc'");
    target.gameDesc = finder.castView(view, R.id.tv_desc, "field 'gameDesc'");
    view = finder.findRequiredView(source, R.id.tv_kind, "field 'gameKind'");
    target.gameKind = finder.castView(view, R.id.tv_kind, "field 'gameKind'");
    // The download button is the only non-tab view with a click handler.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'downloadButton' and method 'onDownloadClick'");
    target.downloadButton = finder.castView(view, R.id.btn_download, "field 'downloadButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDownloadClick();
      }
    });
    // searchIcon gets no listener here, so its click is wired elsewhere, if at all.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'searchIcon'");
    target.searchIcon = finder.castView(view, R.id.iv_search, "field 'searchIcon'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Each field set in inject is nulled here so the views can be released.
    target.scrollView = null;
    target.navTab = null;
    target.tabDetail = null;
    target.tabKeymap = null;
    target.fackTab = null;
    target.fackDetail = null;
    target.fackKeymap = null;
    target.gameIcon = null;
    target.percentage = null;
    target.gameName = null;
    target.secondName = null;
    target.stars = null;
    target.gameSize = null;
    target.gameDesc = null;
    target.gameKind = null;
    target.downloadButton = null;
    target.searchIcon = null;
  }
}

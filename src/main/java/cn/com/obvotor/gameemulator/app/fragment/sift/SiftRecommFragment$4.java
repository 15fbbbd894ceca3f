package cn.com.obvotor.gameemulator.app.fragment.sift;

import java.util.List;

import rx.functions.Action1;

class SiftRecommFragment$4 implements Action1 {
  final SiftRecommFragment fragment;
  final boolean refresh;

  SiftRecommFragment$4(SiftRecommFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  /**
   * Any successful ads response, even an empty list, shows the buy option. The banner items are
   * not used.
   */
  public void handleBanners(List<Object> banners) {
    this.fragment.adapter.setBuyVisible(true);
    if (this.refresh)
      this.fragment.recyclerView.onRefreshComplete();
  }

  @Override
  public void call(Object object) {
    handleBanners((List) object);
  }
}

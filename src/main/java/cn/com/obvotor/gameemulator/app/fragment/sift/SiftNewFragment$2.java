package cn.com.obvotor.gameemulator.app.fragment.sift;

import rx.functions.Action1;

class SiftNewFragment$2 implements Action1 {
  final SiftNewFragment fragment;
  final boolean refresh;

  SiftNewFragment$2(SiftNewFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  /**
   * On failure only the spinner stops. games and page are unchanged, so the next pull-up asks for
   * the same start.
   */
  public void handleError(Throwable throwable) {
    if (this.refresh)
      this.fragment.recyclerView.onRefreshComplete();
  }

  @Override
  public void call(Object object) {
    handleError((Throwable) object);
  }
}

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
   * On failure the spinner stops and games are unchanged. page goes back to their count, which a
   * pull-down had set to 0, so the next pull-up asks for the page after them.
   */
  public void handleError(Throwable throwable) {
    if (this.refresh) {
      if (this.fragment.games != null)
        this.fragment.page = this.fragment.games.size();
      this.fragment.recyclerView.onRefreshComplete();
    }
  }

  @Override
  public void call(Object object) {
    handleError((Throwable) object);
  }
}

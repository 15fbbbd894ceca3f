package cn.com.obvotor.gameemulator.app.fragment.sift;

import cn.com.obvotor.gameemulator.api.exception.GameEmulatorException;

import rx.functions.Action1;

class SiftRecommFragment$5 implements Action1 {
  final SiftRecommFragment fragment;
  final boolean refresh;

  SiftRecommFragment$5(SiftRecommFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  public void handleError(Throwable throwable) {
    // Only error code 7000 hides the buy option; other errors leave it as it was. The spinner
    // stops in either case.
    if ((throwable instanceof GameEmulatorException) && (((GameEmulatorException) throwable).getCode() == 7000))
      this.fragment.adapter.setBuyVisible(false);
    if (this.refresh)
      this.fragment.recyclerView.onRefreshComplete();
  }

  @Override
  public void call(Object object) {
    handleError((Throwable) object);
  }
}

package cn.com.obvotor.gameemulator.app.fragment.sift;

import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;

import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

/**
 * Success callback for a new-games request. It merges the result into the list and caches it.
 */
class SiftNewFragment$1 implements Action1 {
  final SiftNewFragment fragment;
  final boolean refresh;

  SiftNewFragment$1(SiftNewFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  public void handleResponse(Response<List<Game>> response) {
    // page 0 means a first load or a pull-down, so the response replaces the list; otherwise it is
    // appended.
    if (this.fragment.page == 0) {
      this.fragment.games = response.getData();
    } else {
      this.fragment.games.addAll(response.getData());
    }
    this.fragment.adapter.setData(this.fragment.games);
    // The next start is the total count, for example 20 and then 40 after two full responses.
    this.fragment.page = this.fragment.games.size();
    // 缓存数据
    Gson gson = new Gson();
    // The whole accumulated list is cached, under the same key loadCachedData reads.
    String json = gson.toJson(this.fragment.games);
    ApiManager.putCachedValue(this.fragment.getActivity(), "index/main/sift/new", json);
    if (this.refresh)
      this.fragment.recyclerView.onRefreshComplete();
  }

  @Override
  public void call(Object object) {
    handleResponse((Response) object);
  }
}

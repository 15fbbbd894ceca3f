package cn.com.obvotor.gameemulator.app.fragment.sift;

import cn.com.obvotor.gameemulator.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassed so Gson can read the List<Game> element type at runtime.
 */
class SiftRecommFragment$1 extends TypeToken<List<Game>> {
  final SiftRecommFragment fragment;

  SiftRecommFragment$1(SiftRecommFragment fragment) {
    this.fragment = fragment;
  }
}

package cn.com.obvotor.gameemulator.app.fragment.sift;

import cn.com.obvotor.gameemulator.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassed so Gson can read the List<Game> element type at runtime.
 */
class SiftNewFragment$3 extends TypeToken<List<Game>> {
  final SiftNewFragment fragment;

  SiftNewFragment$3(SiftNewFragment fragment) {
    this.fragment = fragment;
  }
}

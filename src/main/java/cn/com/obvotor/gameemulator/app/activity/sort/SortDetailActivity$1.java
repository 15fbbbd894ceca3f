package cn.com.obvotor.gameemulator.app.activity.sort;

import cn.com.obvotor.gameemulator.api.type.Game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the generic List<Game> type at runtime, so Gson can build a typed list despite
 * erasure.
 */
class SortDetailActivity$1 extends TypeToken<List<Game>> {

    final SortDetailActivity activity;

    SortDetailActivity$1(SortDetailActivity activity) {
        this.activity = activity;
    }
}

package cn.com.obvotor.gameemulator.app.activity;

import cn.com.obvotor.gameemulator.api.type.Game;

import com.google.gson.reflect.TypeToken;

/**
 * The anonymous subclass captures Game as the generic type, so Gson can parse the download data
 * into a Game.
 */
class StartActivity$1 extends TypeToken<Game> {
    final StartActivity activity;

    StartActivity$1(StartActivity owner)
    {
        super();
        activity = owner;
    }
}

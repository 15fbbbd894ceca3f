/*
 * Wraps each remote call of the game emulator service in an RxJava Observable that runs the
 * blocking request on the IO scheduler once subscribed, then sends the outcome through two shared
 * helpers. A Retrofit failure goes to dispatchError, which turns an error body with meta into a
 * GameEmulatorException or else passes the raw error on. A returned Response goes to
 * dispatchResponse, which checks the meta code and emits either the whole Response or just its
 * data. Since a caught failure leaves the response null, dispatchResponse emits nothing after an
 * error. Two more methods read and write a key-value cache through DBManager.
 */
package cn.com.obvotor.gameemulator.api;

import android.content.Context;
import android.util.Log;

import cn.com.obvotor.gameemulator.api.db.DBManager;
import cn.com.obvotor.gameemulator.api.exception.GameEmulatorException;
import cn.com.obvotor.gameemulator.api.interf.GameEmulatorApiFactory;
import cn.com.obvotor.gameemulator.api.type.AnalyLog;
import cn.com.obvotor.gameemulator.api.type.Category;
import cn.com.obvotor.gameemulator.api.type.Feedback;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.GameDetail;
import cn.com.obvotor.gameemulator.api.type.common.Response;
import cn.com.obvotor.gameemulator.api.update.GameEmulatorUpdateRetrofit;
import cn.com.obvotor.gameemulator.api.update.UpdateRequest;
import cn.com.obvotor.gameemulator.api.update.UpdateResponse;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds only static methods and no state. Each request Observable is cold, so nothing is sent
 * until subscription, and every new subscription repeats the request.
 */
public class ApiManager {

    /**
     * 获取模拟器游戏主分类列表
     */
    public static Observable<List<Category>> getCategories() {
        // The subscribeOn(Schedulers.io()) at the end makes this call() and its blocking request
        // run on an IO thread; callers choose their own thread for observing the result.
        return Observable.create(new Observable.OnSubscribe<List<Category>>() {
            @Override
            public void call(Subscriber<? super List<Category>> subscriber) {
                // Starting at null lets dispatchResponse tell a failed call apart: when the catch
                // runs, the response stays null and no item is emitted.
                Response<List<Category>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getCategories();
                } catch (RetrofitError e) {
                    // dispatchError has already ended the stream with onError, so the
                    // dispatchResponse call below falls through without emitting anything.
                    dispatchError(subscriber, e);
                }
                // A non-null response is checked for its meta code here; an error code becomes
                // onError instead of an item.
                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器游戏平台列表
     */
    public static Observable<List<Category>> getPlatforms() {
        // Platforms come back as Category objects and take the same path as getCategories.
        return Observable.create(new Observable.OnSubscribe<List<Category>>() {
            @Override
            public void call(Subscriber<? super List<Category>> subscriber) {
                Response<List<Category>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getPlatforms();
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }
                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 模拟器游戏广告列表
     */
    public static Observable<List<Object>> getAds() {
        // The ads endpoint is typed as a list of plain Objects, so callers cast each item
        // themselves.
        return Observable.create(new Observable.OnSubscribe<List<Object>>() {
            @Override
            public void call(Subscriber<? super List<Object>> subscriber) {
                Response<List<Object>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getAds();
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }
                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器游戏榜单游戏列表
     */
    public static Observable<Response<List<Game>>> getSpecialGames(final String tag, final int page, final int pageSize) {
        // tag, page and pageSize go to the API unchanged; no range or null checks are made here.
        return Observable.create(new Observable.OnSubscribe<Response<List<Game>>>() {
            @Override
            public void call(Subscriber<? super Response<List<Game>>> subscriber) {
                Response<List<Game>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getSpecialGames(tag, page, pageSize);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                // The declared item is the whole Response, which dispatchResponse emits when the
                // server includes pagination, so callers can read paging state alongside the
                // games.
                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器游戏推荐游戏列表
     */
    public static Observable<Response<List<Game>>> getRecommGames(final int page, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<Response<List<Game>>>() {
            @Override
            public void call(Subscriber<? super Response<List<Game>>> subscriber) {
                Response<List<Game>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getRecommGames(page, pageSize);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器游戏详情
     */
    public static Observable<GameDetail> getGameDetail(final int gameId) {
        return Observable.create(new Observable.OnSubscribe<GameDetail>() {
            @Override
            public void call(Subscriber<? super GameDetail> subscriber) {
                Response<GameDetail> response = null;
                try {
                    // Other failures, such as a conversion error, reach the subscriber as they are.
                    response = GameEmulatorApiFactory.getApi().getGameDetail(gameId);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                } catch (Exception e) {
                    // The stack trace is printed before forwarding; response stays null, so the
                    // dispatchResponse call below emits nothing.
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器搜索结果
     *
     * @param page     页数
     * @param pageSize 每页大小
     */
    public static Observable<Response<List<Game>>> getGames(final String keyword, final int page, final int pageSize) {
        // No check for an empty or null keyword is made here; the value is sent as given.
        return Observable.create(new Observable.OnSubscribe<Response<List<Game>>>() {
            @Override
            public void call(Subscriber<? super Response<List<Game>>> subscriber) {
                Response<List<Game>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getGames(keyword, page, pageSize);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器热门游戏列表
     *
     * @param page     页数
     * @param pageSize 每页大小
     */
    public static Observable<Response<List<Game>>> getHotGames(final int page, final int pageSize) {
        // Same shape as getNewGames and getRecommGames: only the endpoint differs, and paging
        // values are passed through untouched.
        return Observable.create(new Observable.OnSubscribe<Response<List<Game>>>() {
            @Override
            public void call(Subscriber<? super Response<List<Game>>> subscriber) {
                Response<List<Game>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getHotGames(page, pageSize);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟器新游列表
     *
     * @param page     页数
     * @param pageSize 每页大小
     */
    public static Observable<Response<List<Game>>> getNewGames(final int page, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<Response<List<Game>>>() {
            @Override
            public void call(Subscriber<? super Response<List<Game>>> subscriber) {
                Response<List<Game>> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().getNewGames(page, pageSize);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 模拟器平台/分类游戏列表
     *
     * @param isPlatform 是否是平台
     * @param targetId   平台/分类id
     * @param page       页数
     * @param pageSize   每页大小
     */
    public static Observable<Response<List<Game>>> getPlatformOrCategoryGames(final long targetId, final int page, final int pageSize, final boolean isPlatform) {
        return Observable.create(new Observable.OnSubscribe<Response<List<Game>>>() {
            @Override
            public void call(Subscriber<? super Response<List<Game>>> subscriber) {
                Response<List<Game>> response = null;
                try {
                    // isPlatform picks the endpoint: for example targetId 5, page 1, pageSize 20
                    // with isPlatform true calls getPlatformGames(5, 1, 20), and with false calls
                    // getCategoryGames(5, 1, 20); both results then take the same dispatch path.
                    response = isPlatform ? GameEmulatorApiFactory.getApi().getPlatformGames(targetId, page, pageSize) :
                            GameEmulatorApiFactory.getApi().getCategoryGames(targetId, page, pageSize);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 发送意见反馈
     *
     * @param feedback 反馈内容
     */
    public static Observable<Void> sendFeedback(final Feedback feedback) {
        // A Void result carries nothing useful, so success is signalled by onCompleted rather than
        // by the emitted item.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Response<Void> response = null;
                try {
                    response = GameEmulatorApiFactory.getApi().feedbacks(feedback);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 检查更新
     *
     * @param request   检查更新请求
     */
    public static Observable<UpdateResponse> checkUpdate(final UpdateRequest request) {
        return Observable.create(new Observable.OnSubscribe<UpdateResponse>() {
            @Override
            public void call(Subscriber<? super UpdateResponse> subscriber) {
                Response<UpdateResponse> response = null;
                try {
                    // Update checks use the separate service from GameEmulatorUpdateRetrofit
                    // instead of GameEmulatorApiFactory, yet still share the Response wrapper and
                    // both dispatch helpers.
                    response = GameEmulatorUpdateRetrofit.getService().update(request);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 上传行为日志
     *
     * @param analyLog 分析日志
     */
    public static Observable<Void> logAnalytics(final AnalyLog analyLog) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Response<Void> response = null;
                try {
                    // As in getGameDetail, non-Retrofit failures are logged and passed on.
                    response = GameEmulatorApiFactory.getApi().log(analyLog);
                } catch (RetrofitError e) {
                    dispatchError(subscriber, e);
                } catch (Exception e) {
                    // Only a fixed message is logged here, not the stack trace as in
                    // getGameDetail; the exception itself still reaches the subscriber.
                    Log.e("ApiManager", "logs error");
                    subscriber.onError(e);
                }

                dispatchResponse(subscriber, response);
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Raw Subscriber and Response types let this one helper serve every endpoint; the item it
     * emits is chosen at run time, so it must match the type each caller declared.
     */
    private static void dispatchResponse(Subscriber subscriber, Response response) {
        // A meta code other than 200 becomes a GameEmulatorException that carries the server's
        // code and message, for example code 404 with its message. A response with no meta is
        // treated as success. A null response means the request failed and onError has been sent.
        if (response != null && response.getMeta() != null && response.getMeta().getCode() != 200) {
            subscriber.onError(new GameEmulatorException(response.getMeta().getCode(), response.getMeta().getMessage()));

        } else if (response != null) {
            // Pagination decides the shape of the item: with pagination the whole Response is
            // emitted so callers can read page data, as the game list methods declare; without it
            // only getData() is emitted, as getCategories declares.
            if (response.getPagination() != null) {
                subscriber.onNext(response);
            } else {
                subscriber.onNext(response.getData());
            }
            // onCompleted follows the single onNext, so each successful request yields exactly one
            // item.
            subscriber.onCompleted();
        }
    }

    /**
     * Called from the catch blocks. Every branch ends with onError, because the caller goes on to
     * dispatchResponse and relies on it doing nothing for a null response.
     */
    private static void dispatchError(Subscriber subscriber, RetrofitError e) {
        // Tries to read the HTTP error body in the common Response shape; when this yields null,
        // or the body has no meta, the raw RetrofitError is passed on instead.
        Response response = (Response) e.getBodyAs(Response.type);
        e.printStackTrace();
        // For example, an error body whose meta has code 500 and a message becomes
        // GameEmulatorException(500, message), so callers see the server's own code and text.
        if (response != null && response.getMeta() != null) {
            subscriber.onError(new GameEmulatorException(response.getMeta().getCode(), response.getMeta().getMessage()));
        } else {
            subscriber.onError(e);
        }
    }

    /**
     * 读取简单的key-value缓存
     */
    public static String getCachedValue(Context context, String key) {
        // Reads through the DBManager instance obtained for the given context; no scheduler is
        // applied, so this runs on the caller's thread.
        return DBManager.getInstance(context).getCacheContent(key);
    }

    /**
     * 保存简单的key-value缓存
     */
    public static void putCachedValue(Context context, String key, String value) {
        // Like getCachedValue, this runs on the calling thread rather than the IO scheduler used
        // by the request methods.
        DBManager.getInstance(context).saveCache(key, value);
    }

}

package cn.com.obvotor.gameemulator.api.interf;

import cn.com.obvotor.gameemulator.api.type.AnalyLog;
import cn.com.obvotor.gameemulator.api.type.Category;
import cn.com.obvotor.gameemulator.api.type.Feedback;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.GameDetail;
import cn.com.obvotor.gameemulator.api.type.common.Response;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * API接口层
 */
public interface GameEmulatorApi {

    /**
     * 发送反馈信息
     *
     * @param body body
     * @return 返回反馈结果
     */
    @POST("/feedbacks")
    Response<Void> feedbacks(@Body Feedback body);

    /**
     * 发送用户日志
     *
     * @param body body
     * @return 返回用户日志发送结果
     */
    @POST("/log")
    Response<Void> log(@Body AnalyLog body);

    /**
     * 获取分类
     *
     * @return 返回分类
     */
    @GET("/simulator/categories")
    Response<List<Category>> getCategories();

    /**
     * 获取平台
     *
     * @return 返回平台
     */
    @GET("/simulator/platforms")
    Response<List<Category>> getPlatforms();

    /**
     * 获取分类下的游戏列表
     *
     * @param categoryId 分类ID
     * @param offset     游戏列表偏移量
     * @param limit      游戏列表限制量
     * @return 返回分类下的游戏列表
     */
    @GET("/simulator/games")
    Response<List<Game>> getCategoryGames(
            @Query("category_id") long categoryId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取专题
     *
     * @return 返回专题
     */
    @GET("/simulator/specials/recommend")
    Response<List<Object>> getSpecial();

    /**
     * 获取推荐游戏列表
     *
     * @param offset offset
     * @param limit  limit
     * @return 返回推荐游戏列表
     */
    @GET("/simulator/games/recommend")
    Response<List<Game>> getRecommGames(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 搜索游戏列表
     *
     * @param keyword keyword
     * @param offset  offset
     * @param limit   limit
     * @return 返回搜索游戏列表
     */
    @GET("/simulator/games")
    Response<List<Game>> getGames(@Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 分页获取热门游戏
     *
     * @param offset offset
     * @param limit  limit
     * @return 返回热门游戏
     */
    @GET("/simulator/games/hot")
    Response<List<Game>> getHotGames(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 分页获取新游戏
     *
     * @param offset offset
     * @param limit  limit
     * @return 返回新游戏
     */
    @GET("/simulator/games/new")
    Response<List<Game>> getNewGames(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取平台下的游戏列表
     *
     * @param platformId 平台ID
     * @param offset     游戏列表偏移量
     * @param limit      游戏列表限制量
     * @return 返回平台下的游戏列表
     */
    @GET("/simulator/games")
    Response<List<Game>> getPlatformGames(
            @Query("platform_id") long platformId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取游戏详情
     *
     * @param id id
     * @return 返回Response<GameDetail>
     */
    @GET("/simulator/games/{id}")
    Response<GameDetail> getGameDetail(@Path("id") int id);

    /**
     * 获取广告
     *
     * @return 返回广告
     */
    @GET("/simulator/ads")
    Response<List<Object>> getAds();

    /**
     * 获取专题游戏列表
     *
     * @param key    专题key
     * @param offset offset
     * @param limit  limit
     * @return 返回专题游戏列表
     */
    @GET("/simulator/specials/{key}")
    Response<List<Game>> getSpecialGames(@Path("key") String key, @Query("offset") int offset, @Query("limit") int limit);
}

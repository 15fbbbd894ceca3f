/*
 * Shows up to ten hot games as buttons in a flow layout; each button opens that game's detail
 * screen. onCreateView first renders the list cached under "index/search/hot", then starts a
 * request for fresh data. A successful answer replaces hotGames, renders again and rewrites the
 * cache; an error leaves what the cache showed. The request's subscription is kept in
 * hotGamesRequest and cancelled in onDestroyView, because its callback writes to the views.
 */
package cn.com.obvotor.gameemulator.app.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.tools.DisplayUtil;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.common.Response;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wefika.flowlayout.FlowLayout;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchHotFragment extends BaseFragment {

    public FlowLayout hotTagsLayout;

    List<Game> hotGames;
    /**
     * The page asked of the API; nothing in this class changes it, so page 0 is always requested.
     */
    private int pageIndex = 0;
    /** The hot games request; it is dropped with the view, which its answer would fill. */
    private Subscription hotGamesRequest;

    public static SearchHotFragment newInstance() {
        return new SearchHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hot, container, false);
        ButterKnife.inject(this, view);

        loadCachedHotGames();
        //展示热门游戏
        renderHotGames();
        //热门游戏更新
        requestHotGames();
        return view;
    }

    @Override
    public void onDestroyView() {
        hotGamesRequest.unsubscribe();
        super.onDestroyView();
    }

    private void loadCachedHotGames() {
        //从缓存中获取热门游戏
        String json = ApiManager.getCachedValue(getActivity(), "index/search/hot");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Game>>(){}.getType();
            hotGames = gson.fromJson(json, type);
        }
    }

    final void renderHotGames() {
        if (hotGames != null) {
            // Clears earlier buttons first, because this runs once for the cache and again for the
            // network answer; without it the games would appear twice.
            hotTagsLayout.removeAllViews();
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                    FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5));

            final int hotGamesCount = hotGames.size();
            final int MAX_HOT_GAMES = 10;
            // 14 games give 10 buttons and 3 give 3; an empty list just clears the layout, and a
            // null list leaves the current buttons alone.
            int count = hotGamesCount > MAX_HOT_GAMES ? MAX_HOT_GAMES : hotGamesCount;
            for(int i = 0; i < count; i++){
                // final so the click listener can capture this game.
                final Game game = hotGames.get(i);
                //为每个热门游戏生成一个按钮
                View v = getActivity().getLayoutInflater().inflate(R.layout.item_search_hot, null);
                Button btnHot = (Button) v.findViewById(R.id.btn_hot);
                btnHot.setText(game.name);
                btnHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        Intent intent = GameDetailActivity.createIntent(context, game);
                        context.startActivity(intent);
                    }
                });
                //将每个item加入到热门游戏tag中
                hotTagsLayout.addView(v, params);
            }
        }
    }

    //热门游戏更新
    private void requestHotGames() {
        //hot game请求数据
        hotGamesRequest = ApiManager.getHotGames(pageIndex, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Game>>>() {
                    @Override
                    public void call(Response<List<Game>> data) {
                        //更新hot game
                        hotGames = data.getData();
                        renderHotGames();
                        //放到缓存中
                        ApiManager.putCachedValue(getActivity(), "index/search/hot", new Gson().toJson(hotGames));
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        //忽略错误，保留缓存内容
                    }
                });
    }
}

package cn.com.obvotor.gameemulator.app.fragment.sort;

import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.type.Category;

import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows and caches the loaded categories; ends the pull-to-refresh when refreshing.
 */
class SortCategoryFragment$2 implements Action1 {
    final SortCategoryFragment fragment;
    final boolean refresh;
    
    SortCategoryFragment$2(final SortCategoryFragment fragment, final boolean refresh){
    	super();
    	this.fragment = fragment;
    	this.refresh = refresh;
    };
    
    /**
     * The fetched list replaces the field and then is saved under the key loadCache reads, so the
     * next view creation starts from it.
     */
    public void onCategoriesLoaded(final List<Category> categories){
    	this.fragment.categories = categories;
    	this.fragment.adapter.setData(this.fragment.categories);
    	ApiManager.putCachedValue(this.fragment.getActivity(), "index/sort/category", new Gson().toJson(this.fragment.categories));
    	if(this.refresh){
    		this.fragment.recyCategory.onRefreshComplete();
    	};
    };
    
    /**
     * Unchecked cast: a non-list result throws here, and element types are not checked.
     */
    @Override
    public void call(final Object result){
    	onCategoriesLoaded((List)result);
    	return;
    };
}

package cn.com.obvotor.gameemulator.app.fragment.sort;

import cn.com.obvotor.gameemulator.api.type.Category;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the cached category list.
 */
class SortCategoryFragment$1 extends TypeToken<List<Category>> {
    final SortCategoryFragment fragment;
    
    /**
     * The subclass fixes List<Category> as the type, so Gson builds Category elements and not
     * generic maps.
     */
    SortCategoryFragment$1(final SortCategoryFragment fragment){
    	super();
    	this.fragment = fragment;
    };
}

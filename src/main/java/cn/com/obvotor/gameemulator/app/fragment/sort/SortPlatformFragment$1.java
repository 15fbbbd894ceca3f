package cn.com.obvotor.gameemulator.app.fragment.sort;

import cn.com.obvotor.gameemulator.api.type.Category;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the cached platform list.
 */
class SortPlatformFragment$1 extends TypeToken<List<Category>> {
    final SortPlatformFragment fragment;
    
    /**
     * The subclass fixes List<Category> as the type, so Gson builds Category elements and not
     * generic maps.
     */
    SortPlatformFragment$1(final SortPlatformFragment fragment){
    	super();
    	this.fragment = fragment;
    };
}

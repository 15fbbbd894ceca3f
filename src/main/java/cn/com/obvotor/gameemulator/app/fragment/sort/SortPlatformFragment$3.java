package cn.com.obvotor.gameemulator.app.fragment.sort;

import rx.functions.Action1;

/**
 * Ends the pull-to-refresh when loading fails during a refresh.
 */
class SortPlatformFragment$3 implements Action1 {
    final SortPlatformFragment fragment;
    final boolean refresh;
    
    SortPlatformFragment$3(final SortPlatformFragment fragment, final boolean refresh){
    	super();
    	this.fragment = fragment;
    	this.refresh = refresh;
    };
    
    /**
     * The error itself is dropped; with refresh false this does nothing.
     */
    public void onError(final Throwable error){
    	if(this.refresh){
    		this.fragment.recyPlatform.onRefreshComplete();
    	};
    };
    
    /**
     * The value is cast to Throwable, which is what the error slot of subscribe passes.
     */
    @Override
    public void call(final Object error){
    	onError((Throwable)error);
    	return;
    };
}

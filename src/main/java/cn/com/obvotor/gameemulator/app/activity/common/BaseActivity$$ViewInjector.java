/*
 * Binds BaseActivity's title-bar views from a layout source through ButterKnife's Finder. inject
 * looks up each id, casts it into the matching public field, and attaches click listeners to the
 * left, search and right icons. reset clears the same five fields.
 */
package cn.com.obvotor.gameemulator.app.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;

public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {


	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
        // Every lookup is optional, so a layout that lacks one of these ids does not make
        // injection fail here.
        view = (View) finder.findOptionalView(source, R.id.tv_title, null);
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findOptionalView(source, R.id.iv_left, null);
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // A listener is attached only to a view that was found, so an absent icon gets no click
        // handler.
        if (view != null) {
        	view.setOnClickListener(new BaseActivity$$ViewInjector$1(this, target));
        }
        view = (View) finder.findOptionalView(source, R.id.iv_search, null);
        target.ivSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        if (view != null) {
        	view.setOnClickListener(new BaseActivity$$ViewInjector$2(this, target));
        }
        view = (View) finder.findOptionalView(source, R.id.iv_right, null);
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
        if (view != null) {
        	view.setOnClickListener(new BaseActivity$$ViewInjector$3(this, target));
        }
        view = (View) finder.findOptionalView(source, R.id.iv_right_count, null);
        target.ivRightCount = (ImageView) finder.castView(view, R.id.iv_right_count, "field 'ivRightCount'");
		
	}

	/**
	 * Nulls all five view fields so the target no longer holds views from the old layout.
	 */
	public void reset(T target) {
		target.tvTitle = null;
        target.ivLeft = null;
        target.ivSearch = null;
        target.ivRight = null;
        target.ivRightCount = null;
	}

}

/*
 * Shows remote images in ImageViews through the shared Universal Image Loader instance, cached in
 * memory and on disk. One placeholder is shown while loading, for an empty URL and on failure.
 * Small and medium loads add a size query through StringUtil and use the default large
 * placeholder; the other two loads pass the URL unchanged with the caller's placeholder.
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.widget.ImageView;

import cn.com.obvotor.gameemulator.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载工具类（Universal Image Loader）
 */
public class ImageUtil {

    /**
     * 加载图片；第一次使用时以控件的context初始化ImageLoader
     */
    private static void load(ImageView view, String url, int placeholderResId) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Whichever view loads first initialises the loader, using its application context instead
        // of the view's own context.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(url, view, options);
    }

    /**
     * 加载小图（图标）
     */
    public static void loadSmallImage(ImageView view, String url) {
        load(view, StringUtil.withSmallSize(url), R.mipmap.ic_default_large);
    }

    /**
     * 加载中图
     */
    public static void loadMediumImage(ImageView view, String url) {
        load(view, StringUtil.withMediumSize(url), R.mipmap.ic_default_large);
    }

    /**
     * 加载大图（地址原样使用）
     */
    public static void loadLargeImage(ImageView view, String url, int placeholderResId) {
        load(view, url, placeholderResId);
    }

    /**
     * 以指定占位图加载图片（地址原样使用）
     */
    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholderResId) {
        load(view, url, placeholderResId);
    }
}

/*
 * Builds one gallery page showing a single large image: newInstance stores the address in the
 * arguments under "image.url", and onCreateView reads it back and loads it into the inflated
 * ImageView, with a default large picture passed to the loader.
 */
package cn.com.obvotor.gameemulator.app.fragment.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.tools.ImageUtil;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

/**
 * One page of the gallery: shows the large image of the given address.
 */
public class GalleryImageFragment extends BaseFragment {

    public static GalleryImageFragment newInstance(String url) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so a recreated fragment still has it; the key must match the one
        // read in onCreateView.
        args.putString("image.url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_gallery_image, container, false);
        ImageUtil.loadLargeImage(imageView, getArguments().getString("image.url"), R.mipmap.ic_default_large);
        return imageView;
    }
}

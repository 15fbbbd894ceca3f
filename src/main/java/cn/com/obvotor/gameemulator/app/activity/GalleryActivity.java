/*
 * Image browser. Callers build the launch intent with createIntent, and onCreate reads back the
 * URL list and the start index, attaches the pager adapter over that list, and jumps to the index.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {

    List<String> imageList;
    GalleryActivity$GalleryAdapter adapter;
    ViewPager viewPager;
    private int imageIndex;

    public static Intent createIntent(Context context, ArrayList<String> imageList, int index) {
        Intent intent = new Intent();
        intent.setClass(context, GalleryActivity.class);
        // These extra keys must match the ones read back in onCreate.
        intent.putStringArrayListExtra("image.list", imageList);
        intent.putExtra("image.list.index", index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.inject(this);

        imageList = getIntent().getStringArrayListExtra("image.list");

        // The index defaults to 0 when the extra is absent. imageList is read before setAdapter
        // because the adapter sizes its pages from it.
        imageIndex = getIntent().getIntExtra("image.list.index", 0);
        adapter = new GalleryActivity$GalleryAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the pager needs its pages before it can move to one.
        viewPager.setCurrentItem(imageIndex);
    }
}

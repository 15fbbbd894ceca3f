/*
 * Shows one GameDetail as intro text, a horizontal strip of screenshots and an optional directions
 * section. newInstance stores the detail in the arguments under "gamedetail", and
 * onSaveInstanceState writes it back under the same key. onCreateView inflates the layout, lets
 * the injector fill the view fields, reads the detail from saved state or arguments and then fills
 * the views. Each text section watches its layout and reveals a "more" view when its last line
 * ends in an ellipsis; a click on that view, through the injector's listener, calls expandIntro or
 * expandDirections.
 */
package cn.com.obvotor.gameemulator.app.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.type.GameDetail;
import cn.com.obvotor.gameemulator.api.type.Media;
import cn.com.obvotor.gameemulator.app.adapter.ScreenshotsAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseFragment {

    /**
     * The six view fields are assigned by DetailFragment$$ViewInjector during ButterKnife.inject
     * and nulled by its reset, so they are null until onCreateView binds them.
     */
    public RecyclerView screenshotsRecycler;

    public TextView introText;

    public TextView introMoreView;

    public TextView directionsTitleView;

    public TextView directionsText;

    public TextView directionsMoreView;

    private GameDetail gameDetail;
    private LinearLayoutManager layoutManager;
    private ScreenshotsAdapter screenshotsAdapter;
    /**
     * Adapter data for the screenshot strip, one Media per screenshot URL, rebuilt each time
     * setupScreenshots runs.
     */
    private List<Media> screenshotMedia;

    /**
     * The "gamedetail" key is shared with readArguments and onSaveInstanceState; if it differs in
     * one place, gameDetail reads back as null and populateViews fills nothing.
     */
    public static DetailFragment newInstance(GameDetail gameDetail) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("gamedetail", gameDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Raises the intro's line limit to the line count its layout has at this moment, leaves
     * single-line mode and hides the "more" view; the injector's click listener on introMoreView
     * calls it.
     */
    public void expandIntro() {
        introText.setMaxLines(introText.getLineCount());
        introText.setSingleLine(false);
        introMoreView.setVisibility(View.GONE);
    }

    /**
     * Same steps as expandIntro, applied to directionsText and directionsMoreView.
     */
    public void expandDirections() {
        directionsText.setMaxLines(directionsText.getLineCount());
        directionsText.setSingleLine(false);
        directionsMoreView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_detail, container, false);
        // Must run before populateViews, which uses the bound view fields.
        ButterKnife.inject(this, view);
        readArguments(savedInstanceState);
        populateViews();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept here so that readArguments finds the detail again when the fragment is recreated.
        outState.putSerializable("gamedetail", gameDetail);
    }

    private void readArguments(Bundle savedInstanceState) {
        // A non-null saved state, which onSaveInstanceState fills, is used instead of the
        // arguments. Without a "gamedetail" entry, gameDetail ends up null and populateViews does
        // nothing.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            gameDetail = (GameDetail) args.getSerializable("gamedetail");
        }
    }

    private void populateViews() {
        if (gameDetail != null) {
            setupIntro();
            setupScreenshots();
            setupDirections();
        }
    }

    private void setupDirections() {
        // Both null and "" take the else branch, which hides the title, the text and its "more"
        // view.
        if (!TextUtils.isEmpty(gameDetail.directions)) {
            // Registered before setText so that the layout pass the new text triggers is seen. The
            // listener is never removed, so it runs on every later layout too, and it can only
            // show the "more" view, never hide it.
            directionsText.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            final Layout layout = directionsText.getLayout();
                            if (layout != null) {
                                int lines = layout.getLineCount();
                                if (lines > 0) {
                                    // Only the last laid-out line is checked. If five lines of
                                    // text sit under a three-line limit, line index 2 reports a
                                    // positive ellipsis count and the "more" view appears. The
                                    // limit is not set in this code.
                                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                    if (ellipsisCount > 0) {
                                        directionsMoreView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
            );
            directionsText.setText(gameDetail.directions);
            directionsTitleView.setVisibility(View.VISIBLE);
            directionsText.setVisibility(View.VISIBLE);
        } else {
            directionsTitleView.setVisibility(View.GONE);
            directionsText.setVisibility(View.GONE);
            directionsMoreView.setVisibility(View.GONE);
        }
    }

    private void setupIntro() {
        introText.setText(gameDetail.intro);
        introText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final Layout layout = introText.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                // Same check as for directions; a text that fits has no ellipsis
                                // on its last line, so introMoreView keeps the visibility it had.
                                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    introMoreView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
        );
    }

    private void setupScreenshots() {
        screenshotMedia = new ArrayList<>();
        // A null list gives an empty adapter instead of an exception. URLs are copied in order,
        // duplicates included: three URLs give three Media items, each with only image set.
        if (gameDetail.screenshots != null) {
            for (String url : gameDetail.screenshots) {
                Media mediaItem = new Media();
                mediaItem.image = url;
                screenshotMedia.add(mediaItem);
            }
        }
        // A null or empty list hides the strip, but the layout manager and adapter below are still
        // attached.
        if (gameDetail.screenshots == null || gameDetail.screenshots.size() == 0) {
            screenshotsRecycler.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        screenshotsRecycler.setLayoutManager(layoutManager);
        screenshotsAdapter = new ScreenshotsAdapter(screenshotMedia);
        screenshotsRecycler.setAdapter(screenshotsAdapter);
    }
}

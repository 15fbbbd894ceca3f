/*
 * Settings screen: a switch that allows downloads over mobile data and three entries that open the
 * feedback, about and declaration screens, each logging an analytics event first. The switch value
 * is stored under "is.mobile.download", and onResume reads it back into the switch. Views and
 * handlers are connected by ButterKnife injection in onCreateView.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.app.activity.more.AboutActivity;
import cn.com.obvotor.gameemulator.app.activity.more.DeclarationActivity;
import cn.com.obvotor.gameemulator.app.activity.more.FeedbackActivity;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;

import com.ngds.library.ngdsdownload.DownloadHelper;

public class MoreFragment extends BaseFragment {

	public Switch netSwitch;
	public TextView feedbackText;
	public TextView aboutText;

	public static MoreFragment newInstance() {
		return new MoreFragment();
	}

	public MoreFragment() {
	}

	public void onSwitchNetChanged(Switch checkbox, boolean check) {
		if (check) {
			AnalyticsUtil.trackEvent(getActivity(),
					"more_click_2g_on");
		} else {
			AnalyticsUtil.trackEvent(getActivity(),
					"more_click_2g_off");
			// Downloads stop only when the switch is turned off and the device is not on Wi-Fi.
			if (!CommonUtils.isWifiConnected(getActivity())) {
				DownloadHelper
						.getInstance(getActivity()).stopAllDownloads();
			}
		}
		// Saved after the analytics event and any stopping of downloads, for both states.
		ConfigHelper.getInstance(getActivity()).putBoolean(
				"is.mobile.download", check);
	}

	public void openDeclaration() {
		AnalyticsUtil.trackEvent(getActivity(),
				"more_click_reply_view");
		Intent intent = new Intent();
		intent.setClass(getActivity(), DeclarationActivity.class);
		getActivity().startActivity(intent);
	}

	public void openFeedback() {
		AnalyticsUtil.trackEvent(getActivity(),
				"more_click_reply_view");
		Intent intent = new Intent();
		intent.setClass(getActivity(), FeedbackActivity.class);
		getActivity().startActivity(intent);
	}

	public void openAbout() {
		AnalyticsUtil.trackEvent(getActivity(),
				"more_about_view");
		Intent intent = new Intent();
		intent.setClass(getActivity(), AboutActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onResume() {
		// Defaults to false, so mobile download stays off until the user turns it on.
		boolean mobileDownload = ConfigHelper.getInstance(getActivity()).getBoolean(
				"is.mobile.download", false);
		// setChecked calls the check listener only when the value changes, so restoring true on an
		// unchecked switch runs onSwitchNetChanged again and logs an on event.
		netSwitch.setChecked(mobileDownload);
		super.onResume();

	}
}

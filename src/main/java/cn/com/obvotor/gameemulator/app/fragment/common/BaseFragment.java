package cn.com.obvotor.gameemulator.app.fragment.common;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of every fragment. Reports each fragment as a page, by its class name, as BaseActivity
 * does for activities; MainActivity skips its own page reports because its tabs are fragments.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}

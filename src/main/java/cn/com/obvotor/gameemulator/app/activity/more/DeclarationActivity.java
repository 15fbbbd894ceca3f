/*
 * Shows the static declaration layout under its title, with the base layout's right and search
 * icons hidden.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;

public class DeclarationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        ButterKnife.inject(DeclarationActivity.this);
        setTitleText(getString(R.string.more_declaration));
        ivRight.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
    }

}

package com.gartadex.lib_base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gartadex.lib_base.net.LibApi;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;

/**
 * Base screen: content view from getLayoutId(), ButterKnife bindings, the screen's api, then onBaseCreate.
 */
public abstract class LibBaseActivity extends AppCompatActivity {

    protected Context mContext;

    public abstract int getLayoutId();

    public abstract View getTitleView();

    /**
     * May return null when the screen makes no requests.
     */
    public abstract LibApi onLibApiCreate();

    public abstract void onBaseCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onLibApiCreate();
        onBaseCreate(savedInstanceState);
    }

    public void setStatusBar() {
        ImmersionBar.with(this).titleBar(getTitleView()).init();
    }
}

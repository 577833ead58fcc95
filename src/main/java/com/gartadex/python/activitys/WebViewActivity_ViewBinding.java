/*
 * Connects a WebViewActivity to its layout. The back icon, a WebView and the title container are
 * found by id and stored in the activity. The back icon also gets a click listener that calls
 * onViewClicked. unbind nulls the fields and removes that listener.
 */
package com.gartadex.python.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.python.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View navBackView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is both a field and a click target, so one lookup serves both, and
        // castView checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_nav_back, "field 'ivNavBack' and method 'onViewClicked'");
        target.ivNavBack = Utils.castView(view, R.id.iv_nav_back, "field 'ivNavBack'", ImageView.class);
        // Kept separately because unbind clears target.ivNavBack but still needs the view to
        // detach its listener.
        navBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", WebView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FontLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNavBack = null;
        target.week = null;
        target.layoutTitle = null;

        navBackView.setOnClickListener(null);
        navBackView = null;
    }
}

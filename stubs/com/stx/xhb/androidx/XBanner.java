// Stand-in for the XBanner carousel view: one page per item, inflated from the given layout
// and handed with its item and position to the app's adapter. Pages sit side by side; no scrolling.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class XBanner extends LinearLayout {
    private List<?> models;
    private XBannerAdapter adapter;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setBannerData(int layoutResId, List<?> models) {
        this.models = models;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            View page = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
            addView(page, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        bind();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        bind();
    }

    private void bind() {
        if (models == null || adapter == null) return;
        for (int i = 0; i < models.size(); i++) adapter.loadBanner(this, models.get(i), getChildAt(i), i);
    }
}

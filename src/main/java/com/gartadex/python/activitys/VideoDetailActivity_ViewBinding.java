/*
 * Connects a VideoDetailActivity to its layout. Six views, among them the collect checkbox and the
 * episode list, are found by id and stored in the activity's fields. A tap on the back view calls
 * onViewClicked with no arguments. unbind clears those fields and detaches the click listener,
 * after which the binding cannot be used again.
 */
package com.gartadex.python.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.python.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    private View backClickView;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // Searches the whole window decor view, so the content view must already be set; a missing
        // id or a wrong view type throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.collectCb = Utils.findRequiredViewAsType(source, R.id.collect_cb, "field 'collectCb'", CheckBox.class);
        target.synopsisTv = Utils.findRequiredViewAsType(source, R.id.synopsis_tv, "field 'synopsisTv'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
        backClickView = view;
        // The debouncing listener ignores taps that follow too closely, which keeps a quick double
        // tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.collectCb = null;
        target.synopsisTv = null;
        target.headImg = null;
        target.timeTv = null;
        target.recyclerView = null;

        // The listener is removed before the reference is dropped, so the view cannot call back
        // into the released activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}

/*
 * Connects a VideoActivity to its layout. Seven views are looked up by id and written into the
 * activity's fields. The back and check views get click handlers that pass the tapped view to the
 * activity's onViewClicked. The two clickable views are kept here so unbind can detach their
 * listeners as well as null the fields.
 */
package com.gartadex.python.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.gartadex.python.R;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * Held only so unbind can remove the listeners set on these two views.
     */
    private View backClickView;
    private View checkClickView;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // Looks views up under the window's decor view, so the activity's content must already be
        // set or each required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleSynopsisTv = Utils.findRequiredViewAsType(source, R.id.title_synopsis_tv, "field 'titleSynopsisTv'", TextView.class);
        target.collectCb = Utils.findRequiredViewAsType(source, R.id.collect_cb, "field 'collectCb'", CheckBox.class);
        target.playRecyclerview = Utils.findRequiredViewAsType(source, R.id.play_recyclerview, "field 'playRecyclerview'", RecyclerView.class);
        target.synopsisTv = Utils.findRequiredViewAsType(source, R.id.synopsis_tv, "field 'synopsisTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
        backClickView = view;
        // The debouncing listener drops rapid repeat taps. The tapped view is passed on, so the
        // single activity method can tell the back and check clicks apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_click, "method 'onViewClicked'");
        checkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // Throws on a second call because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topRl = null;
        target.niceVideoPlayer = null;
        target.titleTv = null;
        target.titleSynopsisTv = null;
        target.collectCb = null;
        target.playRecyclerview = null;
        target.synopsisTv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the released activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        checkClickView.setOnClickListener(null);
        checkClickView = null;
    }
}

/*
 * Base fragment that inflates its layout, then calls onLibApiCreate and viewCreated in that order
 * once the view exists, so whatever onLibApiCreate sets up is in place before viewCreated runs.
 */
package com.gartadex.lib_base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gartadex.lib_base.net.LibApi;

/**
 * Base tab: inflates getLayoutId(), creates the api, then hands the view to viewCreated.
 */
public abstract class LibBaseFragment extends Fragment {

    protected Context mContext;

    public abstract int getLayoutId();

    public abstract View getTitleView();

    public abstract LibApi onLibApiCreate();

    public abstract void viewCreated(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is set here, so it is null until the fragment is attached.
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned api is discarded here.
        onLibApiCreate();
        viewCreated(view, savedInstanceState);
    }
}

/*
 * Subclasses supply an Api through onApiCreate; onLibApiCreate keeps it in the api field and
 * returns it as the LibApi.
 */
package com.gartadex.python.fragments;

import com.gartadex.lib_base.LibBaseFragment;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.python.net.Api;

public abstract class BaseFragment extends LibBaseFragment {
    public Api api;

    @Override
    public LibApi onLibApiCreate() {
        api = onApiCreate();
        return api;
    }

    public abstract Api onApiCreate();
}

package com.calvetra.fragment;

import android.support.v4.app.Fragment;

/**
 * Implemented by the page that hosts a list fragment: it swaps the given fragment class into its
 * frame, e.g. RefrashPageFragment when a list cannot be loaded, or the list again afterwards.
 */
public interface RefrashListener {
    void handlerRefrash(Class<? extends Fragment> fragmentClass);
}

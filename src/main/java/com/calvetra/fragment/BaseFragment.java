package com.calvetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.calvetra.fragment.newtag.BaseFragmentNew;

/**
 * Base of the older fragments: a subclass gives its view in getSubView, finds its views in
 * initView and starts loading in initPageData, once the view exists. A subclass that builds its
 * view in onCreateView itself returns null from getSubView.
 */
public abstract class BaseFragment extends BaseFragmentNew {
    protected Context mContext;
    protected InputMethodManager imm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getSubView();
        if (view != null) {
            initView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPageData();
    }

    protected abstract View getSubView();

    protected abstract void initView(View view);

    protected abstract void initPageData();
}

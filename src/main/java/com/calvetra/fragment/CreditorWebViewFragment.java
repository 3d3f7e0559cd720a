/*
 * Creates a WebView in onCreateView, loads the URL from the "contract" argument when there is one,
 * and destroys the WebView in onDestroyView.
 */
package com.calvetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the contract page given as the "contract" argument.
 */
public class CreditorWebViewFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString("contract") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is released when the view goes, and a later onCreateView creates a new one.
        webView.destroy();
        super.onDestroyView();
    }
}

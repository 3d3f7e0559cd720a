/*
 * Binds the ten view fields of FrequentlyQuestionsActivity to the views in its layout, and later
 * clears them. bind looks up each id in source through the Finder and casts the view to the
 * field's type. unbind sets the same ten fields to null, so after it the activity's view fields
 * read null.
 */
package com.calvetra.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * The type parameter lets the binder fill any subclass of FrequentlyQuestionsActivity, because it
 * only touches fields declared there.
 */
public class FrequentlyQuestionsActivity$$ViewBinder<T extends FrequentlyQuestionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single View variable is reused for every lookup. Each found view is cast right away,
        // before the next lookup overwrites it.
        View view;
        // findRequiredView throws when the id is not in source, and the quoted field description
        // appears in the error message. A layout without any of these ten ids therefore makes bind
        // fail.
        view = finder.findRequiredView(source, R.id.logoImage, "field 'mLogoImage'");
        // castView converts the found view to the field's declared type, here ImageView. If the
        // layout holds a different widget class under this id, it throws with the same
        // description.
        target.mLogoImage = finder.castView(view, R.id.logoImage, "field 'mLogoImage'");
        view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'");
        target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
        view = finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'");
        target.mPhoneButton = finder.castView(view, R.id.phone_button, "field 'mPhoneButton'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
        target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
        view = finder.findRequiredView(source, R.id.headView, "field 'mHeadView'");
        target.mHeadView = finder.castView(view, R.id.headView, "field 'mHeadView'");
        view = finder.findRequiredView(source, R.id.btnMenu, "field 'mBtnMenu'");
        target.mBtnMenu = finder.castView(view, R.id.btnMenu, "field 'mBtnMenu'");
        view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLine = finder.castView(view, R.id.line, "field 'mLine'");
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.refresh_view, "field 'mRefreshView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind assigned, so the two methods must be kept in step
        // when a field is added or removed.
        target.mLogoImage = null;
        target.mBackButton = null;
        target.mPhoneButton = null;
        target.mIvShare = null;
        target.mHeadView = null;
        target.mBtnMenu = null;
        target.mLine = null;
        target.mWebView = null;
        target.mLlRoot = null;
        target.mRefreshView = null;
    }
}

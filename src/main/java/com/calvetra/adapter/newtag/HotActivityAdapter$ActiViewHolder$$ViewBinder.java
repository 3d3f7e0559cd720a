/*
 * Binds the mIvActimage field of a HotActivityAdapter.ActiViewHolder: bind looks up iv_actimage in
 * the source and assigns it, and unbind sets the field back to null.
 */
package com.calvetra.adapter.newtag;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class HotActivityAdapter$ActiViewHolder$$ViewBinder<T extends HotActivityAdapter.ActiViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the layout has no
        // iv_actimage.
        view = finder.findRequiredView(source, R.id.iv_actimage, "field 'mIvActimage'");
        target.mIvActimage = finder.castView(view, R.id.iv_actimage, "field 'mIvActimage'");
    }

    @Override
    public void unbind(T target) {
        target.mIvActimage = null;
    }
}

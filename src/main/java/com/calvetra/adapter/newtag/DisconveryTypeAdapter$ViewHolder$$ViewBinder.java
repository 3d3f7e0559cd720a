/*
 * Binds the adapter's row holder to its views through ButterKnife. bind looks up the image, title
 * and row-container ids in the source view, casts each view to its field's type and stores it in
 * the holder. unbind nulls the same three fields so the holder stops referencing them.
 */
package com.calvetra.adapter.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

/**
 * Fills the three holder fields. findRequiredView is the lookup used for each field.
 */
public class DisconveryTypeAdapter$ViewHolder$$ViewBinder<T extends DisconveryTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and field name are passed to both the lookup and the cast so either one can name
        // the field in its error.
        target.mImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'mImage'"), R.id.image, "field 'mImage'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mRlItem = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_item, "field 'mRlItem'"), R.id.rl_item, "field 'mRlItem'");
    }

    @Override
    public void unbind(T target) {
        target.mImage = null;
        target.mTitle = null;
        target.mRlItem = null;
    }
}

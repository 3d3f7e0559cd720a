/*
 * Binds CalenderFragmentNew's three text views by resource id when ButterKnife.bind is called from
 * onCreateView, and nulls them in unbind, which onDestroyView triggers. A missing id throws an
 * error naming the field.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class CalenderFragmentNew$$ViewBinder<T extends CalenderFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.calender = finder.castView((View) finder.findRequiredView(source, R.id.calender, "field 'calender'"), R.id.calender, "field 'calender'");
        target.amount_tv = finder.castView((View) finder.findRequiredView(source, R.id.amount_tv, "field 'amount_tv'"), R.id.amount_tv, "field 'amount_tv'");
        target.count = finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references once the fragment's view is destroyed.
        target.calender = null;
        target.amount_tv = null;
        target.count = null;
    }
}

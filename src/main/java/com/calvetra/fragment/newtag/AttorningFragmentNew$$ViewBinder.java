/*
 * Binds the transfer-list fragment's four layout views and clears them again. ButterKnife.bind in
 * the fragment calls bind, which finds each view by id and assigns it to the matching
 * package-private field. ButterKnife.unbind in onDestroyView calls unbind, so the fields are
 * non-null only between those two calls.
 */
package com.calvetra.fragment.newtag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.wljr.wanglibao.R;

public class AttorningFragmentNew$$ViewBinder<T extends AttorningFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the field, when the id is missing from the inflated
        // layout; castView then casts the view to the field's declared type.
        target.mPulltorefreshlistview = finder.castView((View) finder.findRequiredView(source, R.id.pulltorefreshlistview, "field 'mPulltorefreshlistview'"), R.id.pulltorefreshlistview, "field 'mPulltorefreshlistview'");
        target.mNotice = finder.castView((View) finder.findRequiredView(source, R.id.notice, "field 'mNotice'"), R.id.notice, "field 'mNotice'");
        target.mEmptyView = finder.castView((View) finder.findRequiredView(source, R.id.empty_View, "field 'mEmptyView'"), R.id.empty_View, "field 'mEmptyView'");
        target.mRlRootlayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_rootlayout, "field 'mRlRootlayout'"), R.id.rl_rootlayout, "field 'mRlRootlayout'");
    }

    @Override
    public void unbind(T target) {
        // After this the fragment's requestSuccess sees a null list view and returns early for
        // responses that arrive late.
        target.mPulltorefreshlistview = null;
        target.mNotice = null;
        target.mEmptyView = null;
        target.mRlRootlayout = null;
    }
}

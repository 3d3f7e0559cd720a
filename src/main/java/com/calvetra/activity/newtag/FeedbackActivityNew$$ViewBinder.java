/*
 * Connects FeedbackActivityNew's edit field, send button and phone view to its layout. The send
 * button and phone view also route debounced clicks into target.onClick, and unbind nulls all
 * three fields.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class FeedbackActivityNew$$ViewBinder<T extends FeedbackActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.feedbackEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.feedback_edit, "field 'feedbackEdit'"), R.id.feedback_edit, "field 'feedbackEdit'");
        // A single lookup serves both the field and the click binding; view is reused below for
        // the phone view.
        View view = (View) finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onClick'");
        target.sendButton = (LinearLayout) finder.castView(view, R.id.sendButton, "field 'sendButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.phoneView, "field 'phoneView' and method 'onClick'");
        target.phoneView = (TextView) finder.castView(view, R.id.phoneView, "field 'phoneView'");
        // Both click bindings call the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.feedbackEdit = null;
        target.sendButton = null;
        target.phoneView = null;
    }
}

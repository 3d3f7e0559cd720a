/*
 * Binds the activity's header, input, button and container fields to views found in the given
 * source, and sends clicks on the next button and the camera icon to the activity's single
 * onClick. Each lookup finds a required view by id and casts it to the field's type, so a missing
 * id or a wrong widget type fails while binding rather than later. unbind clears the same fields.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

/**
 * The type parameter accepts any subclass of the activity, so a subclass reuses this binder for
 * the fields it inherits.
 */
public class UserCertificateActivity$$ViewBinder<T extends UserCertificateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and listeners are set on it right after the
        // matching cast, so that order must be kept.
        View view;
        // The quoted text is only used in the error raised when the id is absent or the view has a
        // different type.
        view = (View) finder.findRequiredView(source, R.id.head_back_bt, "field 'headBackBt'");
        target.headBackBt = (ImageView) finder.castView(view, R.id.head_back_bt, "field 'headBackBt'");
        view = (View) finder.findRequiredView(source, R.id.head_center_tv, "field 'headCenterTv'");
        target.headCenterTv = (TextView) finder.castView(view, R.id.head_center_tv, "field 'headCenterTv'");
        view = (View) finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
        target.headCenterArrowIv = (ImageView) finder.castView(view, R.id.head_center_arrow_iv, "field 'headCenterArrowIv'");
        view = (View) finder.findRequiredView(source, R.id.head_center_ll, "field 'headCenterLl'");
        target.headCenterLl = (LinearLayout) finder.castView(view, R.id.head_center_ll, "field 'headCenterLl'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'");
        target.tvRightText = (TextView) finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
        view = (View) finder.findRequiredView(source, R.id.head_right_ll, "field 'headRightLl'");
        target.headRightLl = (LinearLayout) finder.castView(view, R.id.head_right_ll, "field 'headRightLl'");
        view = (View) finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
        target.etUserName = (EditText) finder.castView(view, R.id.et_user_name, "field 'etUserName'");
        view = (View) finder.findRequiredView(source, R.id.et_idnumber, "field 'etIdnumber'");
        target.etIdnumber = (EditText) finder.castView(view, R.id.et_idnumber, "field 'etIdnumber'");
        view = (View) finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
        target.textView3 = (TextView) finder.castView(view, R.id.textView3, "field 'textView3'");
        // The description names both the field and the method because this view gets a field and a
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onClick'");
        target.nextButton = (LinearLayout) finder.castView(view, R.id.next_button, "field 'nextButton'");
        // The debouncing listener drops clicks that come in quick succession, so a fast double tap
        // does not submit twice. doClick forwards to onClick, which tells the two views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.userCertiActivity, "field 'userCertiActivity'");
        target.userCertiActivity = (LinearLayout) finder.castView(view, R.id.userCertiActivity, "field 'userCertiActivity'");
        view = (View) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
        target.ivCamera = (ImageView) finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
        // Same routing as the next button: onClick switches on R.id.iv_camera.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners set in bind stay on the
        // views.
        target.headBackBt = null;
        target.headCenterTv = null;
        target.headCenterArrowIv = null;
        target.headCenterLl = null;
        target.ivRight = null;
        target.tvRightText = null;
        target.headRightLl = null;
        target.etUserName = null;
        target.etIdnumber = null;
        target.textView3 = null;
        target.nextButton = null;
        target.userCertiActivity = null;
        target.ivCamera = null;
    }
}

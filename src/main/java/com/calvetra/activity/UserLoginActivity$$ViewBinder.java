/*
 * Connects UserLoginActivity to its inflated layout. bind looks up each view by resource id
 * through the ButterKnife Finder, casts it to the field's type and stores it in the activity. For
 * four views it also sets a click listener that forwards to the activity's single onClick method.
 * Every lookup is required, so a layout missing any of these ids makes bind fail rather than leave
 * a field null. unbind clears the ten view fields that bind set, but leaves the listeners on the
 * views.
 */
package com.calvetra.activity;

import android.view.View;

import com.wljr.wanglibao.R;

/**
 * ButterKnife uses this binder for UserLoginActivity and its subclasses. It writes the activity's
 * fields directly, so those fields must stay visible within the package.
 */
public class UserLoginActivity$$ViewBinder<T extends com.calvetra.activity.UserLoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each field line finds the view in source, which is the activity itself because the
        // activity calls ButterKnife.bind(this). castView then checks the view against the field's
        // declared type. The quoted text names the field in the failure message.
        target.btnMenu = finder.castView((View) finder.findRequiredView(source, R.id.btnMenu, "field 'btnMenu'"), R.id.btnMenu, "field 'btnMenu'");
        target.logoImage = finder.castView((View) finder.findRequiredView(source, R.id.logoImage, "field 'logoImage'"), R.id.logoImage, "field \'logoImage\'");
        target.etInputPassword = finder.castView((View) finder.findRequiredView(source, R.id.etInputPassword, "field 'etInputPassword'"), R.id.etInputPassword, "field \'etInputPassword\'");
        target.etInputPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'"), R.id.etInputPhoneNumber, "field \'etInputPhoneNumber\'");
        target.headView = finder.castView((View) finder.findRequiredView(source, R.id.headView, "field 'headView'"), R.id.headView, "field \'headView\'");
        target.tvPhoneLogo = finder.castView((View) finder.findRequiredView(source, R.id.tvPhoneLogo, "field 'tvPhoneLogo'"), R.id.tvPhoneLogo, "field \'tvPhoneLogo\'");
        target.tvPasswordLogo = finder.castView((View) finder.findRequiredView(source, R.id.tvPasswordLogo, "field 'tvPasswordLogo'"), R.id.tvPasswordLogo, "field \'tvPasswordLogo\'");
        // One local variable is reused for the four views that get a click listener. The login
        // button is both stored in a field and given a listener; the other three views only get a
        // listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvActionLoginButton, "field 'tvActionLoginButton' and method 'onClick'");
        target.tvActionLoginButton = finder.castView(view, R.id.tvActionLoginButton, "field \'tvActionLoginButton\'");
        // DebouncingOnClickListener ignores clicks that follow an accepted one until the main
        // thread has moved on. Accepted clicks reach doClick, which calls the activity's shared
        // onClick; that method tells the buttons apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.iBActionClearPhone = finder.castView((View) finder.findRequiredView(source, R.id.iBActionClearPhone, "field 'iBActionClearPhone'"), R.id.iBActionClearPhone, "field \'iBActionClearPhone\'");
        target.iBActionModePassword = finder.castView((View) finder.findRequiredView(source, R.id.iBActionModePassword, "field 'iBActionModePassword'"), R.id.iBActionModePassword, "field \'iBActionModePassword\'");
        // Register, back and forget-password have no field in the activity, so only the listener
        // is attached.
        view = (View) finder.findRequiredView(source, R.id.tvActionRegisterButton, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.back_button, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tvForgetPasswordButton, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind are left on the views.
        target.btnMenu = null;
        target.logoImage = null;
        target.etInputPassword = null;
        target.etInputPhoneNumber = null;
        target.headView = null;
        target.tvPhoneLogo = null;
        target.tvPasswordLogo = null;
        target.tvActionLoginButton = null;
        target.iBActionClearPhone = null;
        target.iBActionModePassword = null;
    }
}

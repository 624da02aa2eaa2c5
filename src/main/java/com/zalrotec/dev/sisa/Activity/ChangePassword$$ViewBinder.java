/*
 * Connects the views of the password-change screen to the fields of a ChangePassword instance.
 * bind looks up each view by resource id on the given source, casts it to the field's type and
 * stores it. unbind clears the same five fields so the views are no longer held.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * ButterKnife
 *
 */
public class ChangePassword$$ViewBinder<T extends ChangePassword> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. findRequiredView fails with the quoted field name when the id
        // is absent, and castView fails if the view is not of the field's type, so a layout change
        // shows up at bind time rather than as a later null.
        View view;
        view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
        target.txtPassword = finder.castView(view, R.id.txtPassword, "field 'txtPassword'");
        view = finder.findRequiredView(source, R.id.txtConfirmPassword, "field 'txtConfirmPassword'");
        target.txtConfirmPassword = finder.castView(view, R.id.txtConfirmPassword, "field 'txtConfirmPassword'");
        view = finder.findRequiredView(source, R.id.txtOldPassword, "field 'txtOldPassword'");
        target.txtOldPassword = finder.castView(view, R.id.txtOldPassword, "field 'txtOldPassword'");
        view = finder.findRequiredView(source, R.id.img_confirm, "field 'imgConfirm'");
        target.imgConfirm = finder.castView(view, R.id.img_confirm, "field 'imgConfirm'");
        view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    }

    @Override
    public void unbind(T target) {
        target.txtPassword = null;
        target.txtConfirmPassword = null;
        target.txtOldPassword = null;
        target.imgConfirm = null;
        target.btnSave = null;
    }
}

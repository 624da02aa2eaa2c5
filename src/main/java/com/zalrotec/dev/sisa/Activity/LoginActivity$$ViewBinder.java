/*
 * Fills the four view fields of LoginActivity from its layout by resource id in bind, and clears
 * them again in unbind; ButterKnife.bind(this) in LoginActivity.onCreate is what triggers the
 * bind.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class LoginActivity$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is absent from the
   * source, and castView converts the found view to the field's declared type, so a layout lacking
   * any of these ids stops binding at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtUsername, "field 'txtUsername'");
    target.txtUsername = finder.castView(view, R.id.txtUsername, "field 'txtUsername'");
    view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.txtPassword, "field 'txtPassword'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword'");
    target.txtForgotPassword = finder.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'");
  }

  /**
   * After unbind each field reads null, so code touching these views later must not run past this
   * point.
   */
  @Override public void unbind(T target) {
    target.txtUsername = null;
    target.txtPassword = null;
    target.btnLogin = null;
    target.txtForgotPassword = null;
  }
}

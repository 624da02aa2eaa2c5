/*
 * Looks up the username input layout and the save button by id in the given source and stores them
 * in the activity's fields, failing with the field name if either view is missing or of the wrong
 * type; unbind clears both references.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class ForgotPassword$$ViewBinder<T extends ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtUsername, "field 'txtUsername'");
    target.txtUsername = finder.castView(view, R.id.txtUsername, "field 'txtUsername'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    target.txtUsername = null;
    target.btnSave = null;
  }
}

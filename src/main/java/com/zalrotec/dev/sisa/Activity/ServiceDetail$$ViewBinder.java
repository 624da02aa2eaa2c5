/*
 * Binds ServiceDetail's single back-button field from id btnback, failing when that view is
 * missing, and clears the field on unbind.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class ServiceDetail$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.ServiceDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
  }
}

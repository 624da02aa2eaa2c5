/*
 * Copies the grid, back-button and toolbar views from the inflated layout into an
 * AttendanceReport's fields on bind, and clears them on unbind. findRequiredView fails when an id
 * is absent, so the layout must contain gridReport, btnback and toolbar.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class AttendanceReport$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.AttendanceReport> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridReport, "field 'gridReport'");
    target.gridReport = finder.castView(view, R.id.gridReport, "field 'gridReport'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.btnback, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Drops the view references so the target holds no views after unbinding; the fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.gridReport = null;
    target.imgBack = null;
    target.toolbar = null;
  }
}

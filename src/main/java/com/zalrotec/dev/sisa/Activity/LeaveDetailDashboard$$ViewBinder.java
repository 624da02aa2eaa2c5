/*
 * Binds the leave dashboard's four view fields to their layout views by resource id and nulls them
 * again on unbind. Each lookup is required, so a layout missing any of these ids fails at bind
 * time with the field name in the message. The lower-case id btnback feeds the field btnBack.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class LeaveDetailDashboard$$ViewBinder<T extends LeaveDetailDashboard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutCount, "field 'layoutCount'");
    target.layoutCount = finder.castView(view, R.id.layoutCount, "field 'layoutCount'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.txtRemark, "field 'txtRemark'");
    target.txtRemark = finder.castView(view, R.id.txtRemark, "field 'txtRemark'");
    view = finder.findRequiredView(source, R.id.layoutRemark, "field 'layoutRemark'");
    target.layoutRemark = finder.castView(view, R.id.layoutRemark, "field 'layoutRemark'");
  }

  @Override public void unbind(T target) {
    target.layoutCount = null;
    target.btnBack = null;
    target.txtRemark = null;
    target.layoutRemark = null;
  }
}

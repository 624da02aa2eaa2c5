/*
 * Fills OnDutyRequest's ten widget fields from its layout by id, and clears them again on unbind.
 * findRequiredView fails, naming the field, when an id is missing. castView fails the same way
 * when the view's type does not match the field.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * T is bounded by OnDutyRequest, so subclasses that keep these fields can use this binder too.
 */
public class OnDutyRequest$$ViewBinder<T extends OnDutyRequest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtFromDate, "field 'txtFromDate'");
    target.txtFromDate = finder.castView(view, R.id.txtFromDate, "field 'txtFromDate'");
    view = finder.findRequiredView(source, R.id.txtToDate, "field 'txtToDate'");
    target.txtToDate = finder.castView(view, R.id.txtToDate, "field 'txtToDate'");
    view = finder.findRequiredView(source, R.id.etReason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.etReason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.btnRequest, "field 'btnRequest'");
    target.btnRequest = finder.castView(view, R.id.btnRequest, "field 'btnRequest'");
    // Lower-case id btnback fills field btnBack.
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.lblRemark, "field 'lblRemark'");
    target.lblRemark = finder.castView(view, R.id.lblRemark, "field 'lblRemark'");
    view = finder.findRequiredView(source, R.id.txtRemarks, "field 'txtRemarks'");
    target.txtRemarks = finder.castView(view, R.id.txtRemarks, "field 'txtRemarks'");
    // layoutCancel and btnCancel are looked up even when onCreate later hides them, so the layout
    // must always contain both.
    view = finder.findRequiredView(source, R.id.layoutCancel, "field 'layoutCancel'");
    target.layoutCancel = finder.castView(view, R.id.layoutCancel, "field 'layoutCancel'");
    view = finder.findRequiredView(source, R.id.etCancelReason, "field 'etCancelReason'");
    target.etCancelReason = finder.castView(view, R.id.etCancelReason, "field 'etCancelReason'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
  }

  /**
   * Nulls exactly the fields that bind sets. Keep both lists in step when a view is added.
   */
  @Override public void unbind(T target) {
    target.txtFromDate = null;
    target.txtToDate = null;
    target.etReason = null;
    target.btnRequest = null;
    target.btnBack = null;
    target.lblRemark = null;
    target.txtRemarks = null;
    target.layoutCancel = null;
    target.etCancelReason = null;
    target.btnCancel = null;
  }
}

/*
 * Connects OnDutyApproval's twelve widget fields to views in its layout, and disconnects them
 * again. bind finds each view by resource id with findRequiredView, which fails with the field
 * description when the id is absent. castView then converts the view to the field's declared type.
 * unbind sets the same twelve fields back to null, so the activity stops holding the views.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * T is bounded by OnDutyApproval, so this binder also serves any subclass that keeps these fields.
 */
public class OnDutyApproval$$ViewBinder<T extends OnDutyApproval> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how to search it. The
   * string arguments only label the field in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout id txtUserName fills field txtUsername, and their capitalisation differs. A rename on
    // either side must keep the pair matched.
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUsername'");
    target.txtUsername = finder.castView(view, R.id.txtUserName, "field 'txtUsername'");
    view = finder.findRequiredView(source, R.id.txtFromDate, "field 'txtFromDate'");
    target.txtFromDate = finder.castView(view, R.id.txtFromDate, "field 'txtFromDate'");
    view = finder.findRequiredView(source, R.id.txtToDate, "field 'txtToDate'");
    target.txtToDate = finder.castView(view, R.id.txtToDate, "field 'txtToDate'");
    view = finder.findRequiredView(source, R.id.txtReason, "field 'txtReason'");
    target.txtReason = finder.castView(view, R.id.txtReason, "field 'txtReason'");
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.btnApprove, "field 'btnApprove'");
    target.btnApprove = finder.castView(view, R.id.btnApprove, "field 'btnApprove'");
    view = finder.findRequiredView(source, R.id.btnReject, "field 'btnReject'");
    target.btnReject = finder.castView(view, R.id.btnReject, "field 'btnReject'");
    // Lower-case id btnback fills field btnBack.
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.layoutButtons, "field 'layoutButtons'");
    target.layoutButtons = finder.castView(view, R.id.layoutButtons, "field 'layoutButtons'");
    // Id leaveCancelledDate fills field txtleaveCancelledDate.
    view = finder.findRequiredView(source, R.id.leaveCancelledDate, "field 'txtleaveCancelledDate'");
    target.txtleaveCancelledDate = finder.castView(view, R.id.leaveCancelledDate, "field 'txtleaveCancelledDate'");
    view = finder.findRequiredView(source, R.id.txtCancelLeaveReason, "field 'txtCancelLeaveReason'");
    target.txtCancelLeaveReason = finder.castView(view, R.id.txtCancelLeaveReason, "field 'txtCancelLeaveReason'");
    view = finder.findRequiredView(source, R.id.layoutCancelLeave, "field 'layoutCancelLeave'");
    target.layoutCancelLeave = finder.castView(view, R.id.layoutCancelLeave, "field 'layoutCancelLeave'");
  }

  /**
   * Must clear every field that bind sets. A field added to bind but missing here stays referenced
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtUsername = null;
    target.txtFromDate = null;
    target.txtToDate = null;
    target.txtReason = null;
    target.etRemark = null;
    target.btnApprove = null;
    target.btnReject = null;
    target.btnBack = null;
    target.layoutButtons = null;
    target.txtleaveCancelledDate = null;
    target.txtCancelLeaveReason = null;
    target.layoutCancelLeave = null;
  }
}

/*
 * Connects each TextView field of a DailyService1 to its view by resource id, and clears those
 * fields again on unbind. bind looks up each id in the source view and casts it to the field's
 * type. unbind sets every field back to null.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * The binder assigns the target's fields directly, so those fields must stay non-private and in
 * this package.
 */
public class DailyService1$$ViewBinder<T extends DailyService1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws, using the quoted field description in its message, if
    // the layout has no view with this id; castView then casts to TextView.
    view = finder.findRequiredView(source, R.id.txtBankName, "field 'txtBankName'");
    target.txtBankName = finder.castView(view, R.id.txtBankName, "field 'txtBankName'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txtState, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txtState, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txtContactNo, "field 'txtContactNo'");
    target.txtContactNo = finder.castView(view, R.id.txtContactNo, "field 'txtContactNo'");
    view = finder.findRequiredView(source, R.id.txtServiceType, "field 'txtServiceType'");
    target.txtServiceType = finder.castView(view, R.id.txtServiceType, "field 'txtServiceType'");
    view = finder.findRequiredView(source, R.id.txtScheduleDate, "field 'txtScheduleDate'");
    target.txtScheduleDate = finder.castView(view, R.id.txtScheduleDate, "field 'txtScheduleDate'");
    view = finder.findRequiredView(source, R.id.txtScheduleTime, "field 'txtScheduleTime'");
    target.txtScheduleTime = finder.castView(view, R.id.txtScheduleTime, "field 'txtScheduleTime'");
    view = finder.findRequiredView(source, R.id.txtAccuracy, "field 'txtAccuracy'");
    target.txtAccuracy = finder.castView(view, R.id.txtAccuracy, "field 'txtAccuracy'");
    view = finder.findRequiredView(source, R.id.txtSendData, "field 'txtSendData'");
    target.txtSendData = finder.castView(view, R.id.txtSendData, "field 'txtSendData'");
  }

  /**
   * Clearing the fields releases the views, so the fragment no longer holds references to them.
   */
  @Override public void unbind(T target) {
    target.txtBankName = null;
    target.txtAddress = null;
    target.txtState = null;
    target.txtContactNo = null;
    target.txtServiceType = null;
    target.txtScheduleDate = null;
    target.txtScheduleTime = null;
    target.txtAccuracy = null;
    target.txtSendData = null;
  }
}

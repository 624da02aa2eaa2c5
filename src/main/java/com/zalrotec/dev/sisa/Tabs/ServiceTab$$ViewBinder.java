/*
 * Connects each view field of a ServiceTab to the view with the matching resource ID inside an
 * inflated layout, and clears those fields again. bind finds every ID through the finder and casts
 * the view to the field's declared type. unbind sets the same twelve fields back to null, so a
 * field added to one method also has to be added to the other.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class ServiceTab$$ViewBinder<T extends com.zalrotec.dev.sisa.Tabs.ServiceTab> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout under source lacks any of these IDs, the finder fails,
   * and the quoted text names the field in that failure, so the layout must contain all twelve.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtCompanyName, "field 'txtCompanyName'");
    target.txtCompanyName = finder.castView(view, R.id.txtCompanyName, "field 'txtCompanyName'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txtContactNo, "field 'txtContactNo'");
    target.txtContactNo = finder.castView(view, R.id.txtContactNo, "field 'txtContactNo'");
    view = finder.findRequiredView(source, R.id.txtServiceType, "field 'txtServiceType'");
    target.txtServiceType = finder.castView(view, R.id.txtServiceType, "field 'txtServiceType'");
    view = finder.findRequiredView(source, R.id.txtScheduleDate, "field 'txtScheduleDate'");
    target.txtScheduleDate = finder.castView(view, R.id.txtScheduleDate, "field 'txtScheduleDate'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.btnResolve, "field 'btnResolve'");
    target.btnResolve = finder.castView(view, R.id.btnResolve, "field 'btnResolve'");
    // The field imgCall is bound to the ID img_call, the only pair here whose names differ.
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.layoutDistance, "field 'layoutDistance'");
    target.layoutDistance = finder.castView(view, R.id.layoutDistance, "field 'layoutDistance'");
    view = finder.findRequiredView(source, R.id.lblProblem, "field 'lblProblem'");
    target.lblProblem = finder.castView(view, R.id.lblProblem, "field 'lblProblem'");
    view = finder.findRequiredView(source, R.id.txtAccuracy, "field 'txtAccuracy'");
    target.txtAccuracy = finder.castView(view, R.id.txtAccuracy, "field 'txtAccuracy'");
  }

  /**
   * After unbinding, the fragment's view fields are null, so any later access to them fails.
   */
  @Override public void unbind(T target) {
    target.txtCompanyName = null;
    target.txtAddress = null;
    target.txtContactNo = null;
    target.txtServiceType = null;
    target.txtScheduleDate = null;
    target.txtDistance = null;
    target.btnResolve = null;
    target.imgCall = null;
    target.etComment = null;
    target.layoutDistance = null;
    target.lblProblem = null;
    target.txtAccuracy = null;
  }
}

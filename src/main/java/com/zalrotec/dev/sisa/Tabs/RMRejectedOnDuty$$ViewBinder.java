/*
 * Finds the rejected on-duty list and the no-records image by id, casts each one and stores it in
 * the fragment. A layout that lacks either id makes findRequiredView throw.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class RMRejectedOnDuty$$ViewBinder<T extends com.zalrotec.dev.sisa.Tabs.RMRejectedOnDuty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lstRejectedOnDuty, "field 'lstRejectedOnDuty'");
    target.lstRejectedOnDuty = finder.castView(view, R.id.lstRejectedOnDuty, "field 'lstRejectedOnDuty'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  @Override
  public void unbind(T target) {
    // Clears both view references so the fragment no longer holds views from the old layout.
    target.lstRejectedOnDuty = null;
    target.imgNoRecords = null;
  }
}

/*
 * Wires ApprovedLeave's two @Bind fields. bind finds lstApprovedLeave and imgNoRecords in the
 * source, casts each one and assigns it to the fragment, and unbind sets both back to null.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class ApprovedLeave$$ViewBinder<T extends com.zalrotec.dev.sisa.Tabs.ApprovedLeave> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout lacking this id makes binding fail with this field's
    // name.
    view = finder.findRequiredView(source, R.id.lstApprovedLeave, "field 'lstApprovedLeave'");
    target.lstApprovedLeave = finder.castView(view, R.id.lstApprovedLeave, "field 'lstApprovedLeave'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  @Override
  public void unbind(T target) {
    target.lstApprovedLeave = null;
    target.imgNoRecords = null;
  }
}

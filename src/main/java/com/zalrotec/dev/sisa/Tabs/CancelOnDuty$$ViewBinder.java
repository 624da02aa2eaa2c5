/*
 * Connects the CancelOnDuty fragment's list and empty-state image to views in an inflated layout,
 * and disconnects them again. bind finds each required view by id and casts it into the matching
 * field, while unbind sets the same two fields back to null.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class CancelOnDuty$$ViewBinder<T extends CancelOnDuty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lstCancelOnDuty field is filled from the view with id lstApprovedOnDuty, so the layout
    // must contain that id.
    view = finder.findRequiredView(source, R.id.lstApprovedOnDuty, "field 'lstCancelOnDuty'");
    target.lstCancelOnDuty = finder.castView(view, R.id.lstApprovedOnDuty, "field 'lstCancelOnDuty'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  /**
   * Nulling the fields stops the fragment from holding views after they are released.
   */
  @Override public void unbind(T target) {
    target.lstCancelOnDuty = null;
    target.imgNoRecords = null;
  }
}

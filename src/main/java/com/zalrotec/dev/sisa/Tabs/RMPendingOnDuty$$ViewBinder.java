/*
 * Assigns RMPendingOnDuty's list, no-records image and add button by finding each view by id in
 * the source and casting it to the field type; a missing id makes bind fail.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class RMPendingOnDuty$$ViewBinder<T extends RMPendingOnDuty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lstPendingOnDuty, "field 'lstPendingOnDuty'");
    target.lstPendingOnDuty = finder.castView(view, R.id.lstPendingOnDuty, "field 'lstPendingOnDuty'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
    // The add button is bound here even though the fragment only hides it.
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields drops the fragment's references to the views.
    target.lstPendingOnDuty = null;
    target.imgNoRecords = null;
    target.btnAdd = null;
  }
}

/*
 * Looks up a PendingLeave fragment's list, no-records image and add button in a layout, and clears
 * them again on unbind.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class PendingLeave$$ViewBinder<T extends PendingLeave> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field lstPendingLeaves is looked up under the id lstPendingLeave; findRequiredView fails
    // if that id is absent, and castView fails on a wrong widget type.
    view = finder.findRequiredView(source, R.id.lstPendingLeave, "field 'lstPendingLeaves'");
    target.lstPendingLeaves = finder.castView(view, R.id.lstPendingLeave, "field 'lstPendingLeaves'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old views.
   */
  @Override public void unbind(T target) {
    target.lstPendingLeaves = null;
    target.imgNoRecords = null;
    target.btnAdd = null;
  }
}

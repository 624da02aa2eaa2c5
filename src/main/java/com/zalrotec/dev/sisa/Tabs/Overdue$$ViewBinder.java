/*
 * Looks up the overdue list and the no-records image in a layout, assigns them to an Overdue
 * fragment, and clears them again on unbind.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class Overdue$$ViewBinder<T extends Overdue> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the view tree, and castView fails on a
    // wrong widget type.
    view = finder.findRequiredView(source, R.id.lstOverdue, "field 'lstOverdue'");
    target.lstOverdue = finder.castView(view, R.id.lstOverdue, "field 'lstOverdue'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  @Override public void unbind(T target) {
    target.lstOverdue = null;
    target.imgNoRecords = null;
  }
}

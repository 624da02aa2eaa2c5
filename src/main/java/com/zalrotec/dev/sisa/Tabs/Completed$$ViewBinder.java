/*
 * Connects the Completed fragment's list and empty-state image to views in an inflated layout, and
 * releases them again. bind finds each required view by id and casts it into the field, while
 * unbind sets both fields to null.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class Completed$$ViewBinder<T extends Completed> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires lstCompleted to exist in the layout, and castView requires it to
    // be a ListView.
    view = finder.findRequiredView(source, R.id.lstCompleted, "field 'lstCompleted'");
    target.lstCompleted = finder.castView(view, R.id.lstCompleted, "field 'lstCompleted'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  /**
   * After unbind, both fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.lstCompleted = null;
    target.imgNoRecords = null;
  }
}

/*
 * Connects the MonthServices fragment's list and empty-state image to views in an inflated layout,
 * and clears them again. bind finds each required view by id and casts it into the field, while
 * unbind nulls both fields.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class MonthServices$$ViewBinder<T extends MonthServices> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing lstMonth view, or one that is not a ListView, makes binding fail.
    view = finder.findRequiredView(source, R.id.lstMonth, "field 'lstMonth'");
    target.lstMonth = finder.castView(view, R.id.lstMonth, "field 'lstMonth'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  /**
   * This releases the fragment's references to both views.
   */
  @Override public void unbind(T target) {
    target.lstMonth = null;
    target.imgNoRecords = null;
  }
}

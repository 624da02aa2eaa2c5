/*
 * Looks up the grid and toolbar views by id in the given source and assigns them to the target
 * activity's fields, and findRequiredView throws when either id is missing. Unbind sets both
 * fields back to null so the target stops holding the views.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class HomeScreen$$ViewBinder<T extends HomeScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_items, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_items, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'bar'");
    target.bar = finder.castView(view, R.id.toolbar, "field 'bar'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.bar = null;
  }
}

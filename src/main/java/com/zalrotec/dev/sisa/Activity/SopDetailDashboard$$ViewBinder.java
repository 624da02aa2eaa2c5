/*
 * Wires the dashboard activity's view fields to the views of its inflated layout and releases them
 * again. bind finds each required view by resource id, casts it to the field's declared type and
 * stores it on the target, and unbind sets the same nine fields back to null. ButterKnife.bind in
 * the activity reaches this class by name, so that call must come after setContentView, once the
 * views exist.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * The bound on T lets subclasses of SopDetailDashboard reuse this binder, and the direct field
 * writes are why those fields are package-private rather than private.
 */
public class SopDetailDashboard$$ViewBinder<T extends SopDetailDashboard> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is absent from the layout, findRequiredView fails with an error naming the quoted
   * field, and castView fails if the view is not of the field's type, so a layout mismatch shows
   * up at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.txtSopTotal, "field 'txtSopTotal'");
    target.txtSopTotal = finder.castView(view, R.id.txtSopTotal, "field 'txtSopTotal'");
    view = finder.findRequiredView(source, R.id.txtSopPending, "field 'txtSopPending'");
    target.txtSopPending = finder.castView(view, R.id.txtSopPending, "field 'txtSopPending'");
    view = finder.findRequiredView(source, R.id.txtSopResolved, "field 'txtSopResolved'");
    target.txtSopResolved = finder.castView(view, R.id.txtSopResolved, "field 'txtSopResolved'");
    view = finder.findRequiredView(source, R.id.txtSopOverdue, "field 'txtSopOverdue'");
    target.txtSopOverdue = finder.castView(view, R.id.txtSopOverdue, "field 'txtSopOverdue'");
    view = finder.findRequiredView(source, R.id.progressSopAssign, "field 'progressSopAssign'");
    target.progressSopAssign = finder.castView(view, R.id.progressSopAssign, "field 'progressSopAssign'");
    view = finder.findRequiredView(source, R.id.progressSopPending, "field 'progressSopPending'");
    target.progressSopPending = finder.castView(view, R.id.progressSopPending, "field 'progressSopPending'");
    view = finder.findRequiredView(source, R.id.progressSopResolved, "field 'progressSopResolved'");
    target.progressSopResolved = finder.castView(view, R.id.progressSopResolved, "field 'progressSopResolved'");
    view = finder.findRequiredView(source, R.id.progressSopOverdue, "field 'progressSopOverdue'");
    target.progressSopOverdue = finder.castView(view, R.id.progressSopOverdue, "field 'progressSopOverdue'");
  }

  /**
   * Clearing the references lets the views be collected with their layout; any later use of these
   * fields sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtSopTotal = null;
    target.txtSopPending = null;
    target.txtSopResolved = null;
    target.txtSopOverdue = null;
    target.progressSopAssign = null;
    target.progressSopPending = null;
    target.progressSopResolved = null;
    target.progressSopOverdue = null;
  }
}

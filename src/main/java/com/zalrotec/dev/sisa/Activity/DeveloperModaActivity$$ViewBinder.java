/*
 * Finds the btnSettings view by id in the given source and assigns it to the activity's field,
 * failing with the field name if the view is absent or of the wrong type; unbind sets the field
 * back to null.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class DeveloperModaActivity$$ViewBinder<T extends DeveloperModaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSettings, "field 'btnSettings'");
    target.btnSettings = finder.castView(view, R.id.btnSettings, "field 'btnSettings'");
  }

  @Override
  public void unbind(T target) {
    target.btnSettings = null;
  }
}

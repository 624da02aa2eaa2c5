/*
 * Links the splash activity's version label to the view with id txtVersion when the activity
 * binds, failing if that view is missing or not a TextView, and sets the field back to null on
 * unbind.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class SplashScrren$$ViewBinder<T extends SplashScrren> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtVersion, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.txtVersion, "field 'txtVersion'");
  }

  @Override public void unbind(T target) {
    target.txtVersion = null;
  }
}

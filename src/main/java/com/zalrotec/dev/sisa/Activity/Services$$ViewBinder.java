/*
 * Fills the three view fields of a Services activity from its layout in bind and clears them in
 * unbind. Each lookup goes through findRequiredView, so every one of these ids must exist in the
 * source layout, and castView converts the found view to the field's declared type.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class Services$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.Services> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
  }

  /**
   * Nulling the fields drops the target's references to its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.btnBack = null;
  }
}

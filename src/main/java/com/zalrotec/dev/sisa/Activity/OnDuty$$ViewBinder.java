/*
 * Fills OnDuty's back button, view pager and tab layout fields from its layout by resource id on
 * bind and sets them to null on unbind.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class OnDuty$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.OnDuty> implements ButterKnife.ViewBinder<T> {
  /**
   * The field btnBack is bound to the id btnback; each lookup throws with its quoted description
   * if that id is missing, and castView converts the view to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}

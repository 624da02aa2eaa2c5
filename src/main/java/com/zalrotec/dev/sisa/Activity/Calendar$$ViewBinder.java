/*
 * Copies the calendar widget, service list and back button from the layout into a Calendar
 * activity's fields, and clears them again on unbind. Each lookup is required, so a layout missing
 * calendarView, lstService or btnback fails at bind time.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class Calendar$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.Calendar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendarView, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.lstService, "field 'lstService'");
    target.lstService = finder.castView(view, R.id.lstService, "field 'lstService'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
  }

  /**
   * Nulls each bound view so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.calendar = null;
    target.lstService = null;
    target.btnBack = null;
  }
}

/*
 * Binds the fields of AttendanceDetailDashboard to their layout widgets and releases them again.
 * The fields are nine progress bars and nine text views, one pair for each attendance count, plus
 * the back button. bind finds each id in source, fails if it is missing, and casts the widget to
 * the field type. unbind sets every one of those nineteen fields to null. The fields are
 * package-visible, which lets this class, in the same package, assign them directly.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class AttendanceDetailDashboard$$ViewBinder<T extends AttendanceDetailDashboard> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The progress bars come first: total, present, absent, late, half day, early out, weekly
        // off, holidays and temporary duty. The text views below repeat the same nine counts as
        // numbers.
        view = finder.findRequiredView(source, R.id.progressAttendanceTotal, "field 'progressAttendanceTotal'");
        target.progressAttendanceTotal = finder.castView(view, R.id.progressAttendanceTotal, "field 'progressAttendanceTotal'");
        view = finder.findRequiredView(source, R.id.progressAttendancePresent, "field 'progressAttendancePresent'");
        target.progressAttendancePresent = finder.castView(view, R.id.progressAttendancePresent, "field 'progressAttendancePresent'");
        view = finder.findRequiredView(source, R.id.progressAttendanceAbsent, "field 'progressAttendanceAbsent'");
        target.progressAttendanceAbsent = finder.castView(view, R.id.progressAttendanceAbsent, "field 'progressAttendanceAbsent'");
        view = finder.findRequiredView(source, R.id.progressAttendanceLate, "field 'progressAttendanceLate'");
        target.progressAttendanceLate = finder.castView(view, R.id.progressAttendanceLate, "field 'progressAttendanceLate'");
        view = finder.findRequiredView(source, R.id.progressAttendanceHalfday, "field 'progressAttendanceHalfday'");
        target.progressAttendanceHalfday = finder.castView(view, R.id.progressAttendanceHalfday, "field 'progressAttendanceHalfday'");
        view = finder.findRequiredView(source, R.id.progressAttendanceEarlyout, "field 'progressAttendanceEarlyout'");
        target.progressAttendanceEarlyout = finder.castView(view, R.id.progressAttendanceEarlyout, "field 'progressAttendanceEarlyout'");
        view = finder.findRequiredView(source, R.id.progressAttendanceWeeklyOff, "field 'progressAttendanceWeeklyOff'");
        target.progressAttendanceWeeklyOff = finder.castView(view, R.id.progressAttendanceWeeklyOff, "field 'progressAttendanceWeeklyOff'");
        view = finder.findRequiredView(source, R.id.progressAttendanceHolidays, "field 'progressAttendanceHolidays'");
        target.progressAttendanceHolidays = finder.castView(view, R.id.progressAttendanceHolidays, "field 'progressAttendanceHolidays'");
        view = finder.findRequiredView(source, R.id.progressAttendanceTemporaryDuty, "field 'progressAttendanceTemporaryDuty'");
        target.progressAttendanceTemporaryDuty = finder.castView(view, R.id.progressAttendanceTemporaryDuty, "field 'progressAttendanceTemporaryDuty'");
        // Each text view pairs with the progress bar of the same suffix; the activity writes the
        // same count into both.
        view = finder.findRequiredView(source, R.id.txtAttendanceTotal, "field 'txtAttendanceTotal'");
        target.txtAttendanceTotal = finder.castView(view, R.id.txtAttendanceTotal, "field 'txtAttendanceTotal'");
        view = finder.findRequiredView(source, R.id.txtAttendancePresent, "field 'txtAttendancePresent'");
        target.txtAttendancePresent = finder.castView(view, R.id.txtAttendancePresent, "field 'txtAttendancePresent'");
        view = finder.findRequiredView(source, R.id.txtAttendanceAbsent, "field 'txtAttendanceAbsent'");
        target.txtAttendanceAbsent = finder.castView(view, R.id.txtAttendanceAbsent, "field 'txtAttendanceAbsent'");
        view = finder.findRequiredView(source, R.id.txtAttendanceLate, "field 'txtAttendanceLate'");
        target.txtAttendanceLate = finder.castView(view, R.id.txtAttendanceLate, "field 'txtAttendanceLate'");
        view = finder.findRequiredView(source, R.id.txtAttendanceHalfday, "field 'txtAttendanceHalfday'");
        target.txtAttendanceHalfday = finder.castView(view, R.id.txtAttendanceHalfday, "field 'txtAttendanceHalfday'");
        view = finder.findRequiredView(source, R.id.txtAttendanceEarlyout, "field 'txtAttendanceEarlyout'");
        target.txtAttendanceEarlyout = finder.castView(view, R.id.txtAttendanceEarlyout, "field 'txtAttendanceEarlyout'");
        view = finder.findRequiredView(source, R.id.txtAttendanceWeeklyOff, "field 'txtAttendanceWeeklyOff'");
        target.txtAttendanceWeeklyOff = finder.castView(view, R.id.txtAttendanceWeeklyOff, "field 'txtAttendanceWeeklyOff'");
        view = finder.findRequiredView(source, R.id.txtAttendanceHolidays, "field 'txtAttendanceHolidays'");
        target.txtAttendanceHolidays = finder.castView(view, R.id.txtAttendanceHolidays, "field 'txtAttendanceHolidays'");
        view = finder.findRequiredView(source, R.id.txtAttendanceTemporaryDuty, "field 'txtAttendanceTemporaryDuty'");
        target.txtAttendanceTemporaryDuty = finder.castView(view, R.id.txtAttendanceTemporaryDuty, "field 'txtAttendanceTemporaryDuty'");
        // The back button uses the lowercase id btnback under the field btnBack, the same id the
        // Attendace screen binds.
        view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    }

    @Override
    public void unbind(T target) {
        target.progressAttendanceTotal = null;
        target.progressAttendancePresent = null;
        target.progressAttendanceAbsent = null;
        target.progressAttendanceLate = null;
        target.progressAttendanceHalfday = null;
        target.progressAttendanceEarlyout = null;
        target.progressAttendanceWeeklyOff = null;
        target.progressAttendanceHolidays = null;
        target.progressAttendanceTemporaryDuty = null;
        target.txtAttendanceTotal = null;
        target.txtAttendancePresent = null;
        target.txtAttendanceAbsent = null;
        target.txtAttendanceLate = null;
        target.txtAttendanceHalfday = null;
        target.txtAttendanceEarlyout = null;
        target.txtAttendanceWeeklyOff = null;
        target.txtAttendanceHolidays = null;
        target.txtAttendanceTemporaryDuty = null;
        // The back button is cleared last, matching its place at the end of bind.
        target.btnBack = null;
    }
}

/*
 * Binds the six views of the dashboard screen onto a Dashboard instance by resource id and
 * releases them again in unbind. Several fields keep a txt prefix while their ids start with btn,
 * so the mapping follows the id in each call, not the name. The quoted string only serves as the
 * name in error messages.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * ButterKnife
 *
 */
public class Dashboard$$ViewBinder<T extends Dashboard> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup fails with the quoted field name if the layout lacks that id, so
        // the dashboard layout must provide all six.
        View view;
        view = finder.findRequiredView(source, R.id.btnSop, "field 'txtSop'");
        target.txtSop = finder.castView(view, R.id.btnSop, "field 'txtSop'");
        view = finder.findRequiredView(source, R.id.btnLeave, "field 'txtLeave'");
        target.txtLeave = finder.castView(view, R.id.btnLeave, "field 'txtLeave'");
        view = finder.findRequiredView(source, R.id.btnAttendance, "field 'txtAttendance'");
        target.txtAttendance = finder.castView(view, R.id.btnAttendance, "field 'txtAttendance'");
        view = finder.findRequiredView(source, R.id.btnAttendanceReport, "field 'btnAttendanceReport'");
        target.btnAttendanceReport = finder.castView(view, R.id.btnAttendanceReport, "field 'btnAttendanceReport'");
        view = finder.findRequiredView(source, R.id.btnOther, "field 'txtOther'");
        target.txtOther = finder.castView(view, R.id.btnOther, "field 'txtOther'");
        view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, in the same order.
        target.txtSop = null;
        target.txtLeave = null;
        target.txtAttendance = null;
        target.btnAttendanceReport = null;
        target.txtOther = null;
        target.btnBack = null;
    }
}

/*
 * Connects each view field of a LeaveRequest screen to its view in the layout, and later clears
 * those references. bind looks up every id through the Finder on the given source, casts the view
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. bind must run before the target reads any of these fields, and after unbind the target
 * must not use them.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * T is bounded by LeaveRequest, so the binder also serves subclasses. The assignments work because
 * the target's fields are package-private and this class is in the same package.
 */
public class LeaveRequest$$ViewBinder<T extends LeaveRequest> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView and castView are each called with a quoted description. ButterKnife puts
     * that text in the error it raises when an id is missing from the source or the view has the
     * wrong type, so binding fails at once instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each value is read right away by the castView
        // call that follows it.
        View view;
        view = finder.findRequiredView(source, R.id.txtFromDate, "field 'txtFromDate'");
        target.txtFromDate = finder.castView(view, R.id.txtFromDate, "field 'txtFromDate'");
        view = finder.findRequiredView(source, R.id.txtToDate, "field 'txtToDate'");
        target.txtToDate = finder.castView(view, R.id.txtToDate, "field 'txtToDate'");
        view = finder.findRequiredView(source, R.id.etReason, "field 'etReason'");
        target.etReason = finder.castView(view, R.id.etReason, "field 'etReason'");
        view = finder.findRequiredView(source, R.id.btnRequest, "field 'btnRequest'");
        target.btnRequest = finder.castView(view, R.id.btnRequest, "field 'btnRequest'");
        // The layout id btnback is lowercase while the field is btnBack. Renaming either one means
        // changing both this pair of lines and the matching @Bind annotation.
        view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.lblRemark, "field 'lblRemark'");
        target.lblRemark = finder.castView(view, R.id.lblRemark, "field 'lblRemark'");
        view = finder.findRequiredView(source, R.id.txtRemarks, "field 'txtRemarks'");
        target.txtRemarks = finder.castView(view, R.id.txtRemarks, "field 'txtRemarks'");
        // The id drop_person fills the field dropPersons, which LeaveRequest declares as a
        // TextView. castView takes its result type from the field being assigned.
        view = finder.findRequiredView(source, R.id.drop_person, "field 'dropPersons'");
        target.dropPersons = finder.castView(view, R.id.drop_person, "field 'dropPersons'");
        view = finder.findRequiredView(source, R.id.layoutLeaveCount, "field 'layoutLeaveCount'");
        target.layoutLeaveCount = finder.castView(view, R.id.layoutLeaveCount, "field 'layoutLeaveCount'");
        view = finder.findRequiredView(source, R.id.imgRelevant, "field 'imgRelevant'");
        target.imgRelevant = finder.castView(view, R.id.imgRelevant, "field 'imgRelevant'");
        view = finder.findRequiredView(source, R.id.layoutCancel, "field 'layoutCancel'");
        target.layoutCancel = finder.castView(view, R.id.layoutCancel, "field 'layoutCancel'");
        view = finder.findRequiredView(source, R.id.etCancelReason, "field 'etCancelReason'");
        target.etCancelReason = finder.castView(view, R.id.etCancelReason, "field 'etCancelReason'");
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.txtNote, "field 'txtNote'");
        target.txtNote = finder.castView(view, R.id.txtNote, "field 'txtNote'");
        view = finder.findRequiredView(source, R.id.chkSickLeave, "field 'chkSickLeave'");
        target.chkSickLeave = finder.castView(view, R.id.chkSickLeave, "field 'chkSickLeave'");
        // spinnerLeave is cast to whatever type the field declares, a TextView in LeaveRequest.
        // The layout view must be compatible with that type.
        view = finder.findRequiredView(source, R.id.spinnerLeave, "field 'spinnerLeave'");
        target.spinnerLeave = finder.castView(view, R.id.spinnerLeave, "field 'spinnerLeave'");
        view = finder.findRequiredView(source, R.id.radioHalf, "field 'radioHalf'");
        target.radioHalf = finder.castView(view, R.id.radioHalf, "field 'radioHalf'");
        view = finder.findRequiredView(source, R.id.imgLeaveType, "field 'imgLeaveType'");
        target.imgLeaveType = finder.castView(view, R.id.imgLeaveType, "field 'imgLeaveType'");
        view = finder.findRequiredView(source, R.id.chkHalfDay, "field 'chkHalfDay'");
        target.chkHalfDay = finder.castView(view, R.id.chkHalfDay, "field 'chkHalfDay'");
        view = finder.findRequiredView(source, R.id.layoutLeaveType, "field 'layoutLeaveType'");
        target.layoutLeaveType = finder.castView(view, R.id.layoutLeaveType, "field 'layoutLeaveType'");
        view = finder.findRequiredView(source, R.id.layoutReliever, "field 'layoutReliever'");
        target.layoutReliever = finder.castView(view, R.id.layoutReliever, "field 'layoutReliever'");
    }

    /**
     * Nulls exactly the fields set in bind, so the target keeps no view references after this
     * call. Any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.txtFromDate = null;
        target.txtToDate = null;
        target.etReason = null;
        target.btnRequest = null;
        target.btnBack = null;
        target.lblRemark = null;
        target.txtRemarks = null;
        target.dropPersons = null;
        target.layoutLeaveCount = null;
        target.imgRelevant = null;
        target.layoutCancel = null;
        target.etCancelReason = null;
        target.btnCancel = null;
        target.txtNote = null;
        target.chkSickLeave = null;
        target.spinnerLeave = null;
        target.radioHalf = null;
        target.imgLeaveType = null;
        target.chkHalfDay = null;
        target.layoutLeaveType = null;
        target.layoutReliever = null;
    }
}

/*
 * Binds each view field of an Attendace screen to its layout widget by id, and clears those fields
 * again. bind looks up each id in source through the Finder and casts the view to the field's
 * declared type. unbind sets the same fifteen fields back to null. The field and id lists have to
 * match the @Bind fields on Attendace, or binding will fail.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class Attendace$$ViewBinder<T extends Attendace> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnIn, "field 'btnIn'");
        target.btnIn = finder.castView(view, R.id.btnIn, "field 'btnIn'");
        view = finder.findRequiredView(source, R.id.btnOut, "field 'btnOut'");
        target.btnOut = finder.castView(view, R.id.btnOut, "field 'btnOut'");
        // The layout id is lowercase btnback while the field is btnBack, so renaming one does not
        // rename the other.
        view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.chkOfficialOut, "field 'chkOfficialOut'");
        target.chkOfficialOut = finder.castView(view, R.id.chkOfficialOut, "field 'chkOfficialOut'");
        view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.txtOutTime, "field 'txtOutTime'");
        target.txtOutTime = finder.castView(view, R.id.txtOutTime, "field 'txtOutTime'");
        view = finder.findRequiredView(source, R.id.txtInTime, "field 'txtInTime'");
        target.txtInTime = finder.castView(view, R.id.txtInTime, "field 'txtInTime'");
        view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
        // The field starts with a capital C while its id is chkOfficialIn; the message string
        // follows the field name.
        view = finder.findRequiredView(source, R.id.chkOfficialIn, "field 'ChkOfficialIn'");
        target.ChkOfficialIn = finder.castView(view, R.id.chkOfficialIn, "field 'ChkOfficialIn'");
        view = finder.findRequiredView(source, R.id.etInRemark, "field 'etInRemark'");
        target.etInRemark = finder.castView(view, R.id.etInRemark, "field 'etInRemark'");
        view = finder.findRequiredView(source, R.id.txtAccuracy, "field 'txtAccuracy'");
        target.txtAccuracy = finder.castView(view, R.id.txtAccuracy, "field 'txtAccuracy'");
        view = finder.findRequiredView(source, R.id.imgMap, "field 'imgMap'");
        target.imgMap = finder.castView(view, R.id.imgMap, "field 'imgMap'");
        view = finder.findRequiredView(source, R.id.txtOnDutyMessageIn, "field 'txtOnDutyMessageIn'");
        target.txtOnDutyMessageIn = finder.castView(view, R.id.txtOnDutyMessageIn, "field 'txtOnDutyMessageIn'");
        view = finder.findRequiredView(source, R.id.txtOnDutyMessageOut, "field 'txtOnDutyMessageOut'");
        target.txtOnDutyMessageOut = finder.castView(view, R.id.txtOnDutyMessageOut, "field 'txtOnDutyMessageOut'");
        view = finder.findRequiredView(source, R.id.txtSendData, "field 'txtSendData'");
        target.txtSendData = finder.castView(view, R.id.txtSendData, "field 'txtSendData'");
    }

    @Override
    public void unbind(T target) {
        target.btnIn = null;
        target.btnOut = null;
        target.btnBack = null;
        target.chkOfficialOut = null;
        target.etRemark = null;
        target.txtOutTime = null;
        target.txtInTime = null;
        target.txtDate = null;
        target.ChkOfficialIn = null;
        target.etInRemark = null;
        target.txtAccuracy = null;
        target.imgMap = null;
        target.txtOnDutyMessageIn = null;
        target.txtOnDutyMessageOut = null;
        target.txtSendData = null;
    }
}

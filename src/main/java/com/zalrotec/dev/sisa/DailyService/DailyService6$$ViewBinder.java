/*
 * Copies the twelve views of a DailyService6 layout into the fragment's fields, and later clears
 * them again. bind looks up each view by resource ID in the given source, then casts it to the
 * field's declared type. unbind sets the same twelve fields back to null. Call bind before the
 * fields are read, and call unbind once the views are no longer needed.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class DailyService6$$ViewBinder<T extends DailyService6> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView fails with an error that names the quoted field description
     * when the ID is absent from source, so every one of these twelve views must exist in the
     * inflated layout. castView then checks the found view against the target field's type before
     * it is assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.LinANYDAMAGES, "field 'LinANYDAMAGES'");
        target.LinANYDAMAGES = finder.castView(view, R.id.LinANYDAMAGES, "field 'LinANYDAMAGES'");
        view = finder.findRequiredView(source, R.id.LinOther, "field 'LinOther'");
        target.LinOther = finder.castView(view, R.id.LinOther, "field 'LinOther'");
        view = finder.findRequiredView(source, R.id.LinSelfie, "field 'LinSelfie'");
        target.LinSelfie = finder.castView(view, R.id.LinSelfie, "field 'LinSelfie'");
        view = finder.findRequiredView(source, R.id.switchDamages, "field 'switchDamages'");
        target.switchDamages = finder.castView(view, R.id.switchDamages, "field 'switchDamages'");
        view = finder.findRequiredView(source, R.id.switchOther, "field 'switchOther'");
        target.switchOther = finder.castView(view, R.id.switchOther, "field 'switchOther'");
        view = finder.findRequiredView(source, R.id.etResasonAnyDamages, "field 'etResasonAnyDamages'");
        target.etResasonAnyDamages = finder.castView(view, R.id.etResasonAnyDamages, "field 'etResasonAnyDamages'");
        view = finder.findRequiredView(source, R.id.etResasonOther, "field 'etResasonOther'");
        target.etResasonOther = finder.castView(view, R.id.etResasonOther, "field 'etResasonOther'");
        view = finder.findRequiredView(source, R.id.layoutAnyDamages, "field 'layoutAnyDamages'");
        target.layoutAnyDamages = finder.castView(view, R.id.layoutAnyDamages, "field 'layoutAnyDamages'");
        view = finder.findRequiredView(source, R.id.layoutOther, "field 'layoutOther'");
        target.layoutOther = finder.castView(view, R.id.layoutOther, "field 'layoutOther'");
        view = finder.findRequiredView(source, R.id.imgOther, "field 'imgOther'");
        target.imgOther = finder.castView(view, R.id.imgOther, "field 'imgOther'");
        view = finder.findRequiredView(source, R.id.imgDamages, "field 'imgDamages'");
        target.imgDamages = finder.castView(view, R.id.imgDamages, "field 'imgDamages'");
        view = finder.findRequiredView(source, R.id.imgSelfie, "field 'imgSelfie'");
        target.imgSelfie = finder.castView(view, R.id.imgSelfie, "field 'imgSelfie'");
    }

    /**
     * Drops every reference that bind set, so the target holds no views after its layout is gone.
     * Fields that bind does not touch are left as they are.
     */
    @Override public void unbind(T target) {
        target.LinANYDAMAGES = null;
        target.LinOther = null;
        target.LinSelfie = null;
        target.switchDamages = null;
        target.switchOther = null;
        target.etResasonAnyDamages = null;
        target.etResasonOther = null;
        target.layoutAnyDamages = null;
        target.layoutOther = null;
        target.imgOther = null;
        target.imgDamages = null;
        target.imgSelfie = null;
    }
}

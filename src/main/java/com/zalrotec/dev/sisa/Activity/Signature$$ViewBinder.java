/*
 * Fills the nine view fields of a Signature activity from its layout and clears them again in
 * unbind. bind pairs each id with a field. findRequiredView looks the view up in source and
 * requires it to exist. castView then converts it to the field's declared type, such as
 * ProperRatingBar for rating_bar or Spinner for spinnerReasons. The quoted field text passed as
 * the last argument is what describes the field if the lookup or the cast fails.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

import io.techery.properratingbar.ProperRatingBar;

public class Signature$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.Signature> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutSignature, "field 'layoutSignature'");
    target.layoutSignature = finder.castView(view, R.id.layoutSignature, "field 'layoutSignature'");
    view = finder.findRequiredView(source, R.id.txtCustomerName, "field 'txtCustomerName'");
    target.txtCustomerName = finder.castView(view, R.id.txtCustomerName, "field 'txtCustomerName'");
    view = finder.findRequiredView(source, R.id.imgRemove, "field 'imgRemove'");
    target.imgRemove = finder.castView(view, R.id.imgRemove, "field 'imgRemove'");
    view = finder.findRequiredView(source, R.id.txtRemarks, "field 'txtRemarks'");
    target.txtRemarks = finder.castView(view, R.id.txtRemarks, "field 'txtRemarks'");
    // The id rating_bar is bound to the field named rating, so here the id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating_bar, "field 'rating'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.imgCamera, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, R.id.imgCamera, "field 'imgCamera'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.spinnerReasons, "field 'spinnerReasons'");
    target.spinnerReasons = finder.castView(view, R.id.spinnerReasons, "field 'spinnerReasons'");
  }

  /**
   * Nulls the same nine fields that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.layoutSignature = null;
    target.txtCustomerName = null;
    target.imgRemove = null;
    target.txtRemarks = null;
    target.rating = null;
    target.btnSave = null;
    target.imgCamera = null;
    target.btnBack = null;
    target.spinnerReasons = null;
  }
}

/*
 * Copies the photo view, upload button, remove icon and back button from the layout into a
 * CaptureImage's fields, and clears all four on unbind. Every id is required, so the layout must
 * contain imgCapturedImage, btnUpload, imgRemove and btnback or binding fails.
 */
package com.zalrotec.dev.sisa.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class CaptureImage$$ViewBinder<T extends com.zalrotec.dev.sisa.Activity.CaptureImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgCapturedImage, "field 'img'");
    target.img = finder.castView(view, R.id.imgCapturedImage, "field 'img'");
    view = finder.findRequiredView(source, R.id.btnUpload, "field 'btnUpload'");
    target.btnUpload = finder.castView(view, R.id.btnUpload, "field 'btnUpload'");
    view = finder.findRequiredView(source, R.id.imgRemove, "field 'imgRemove'");
    target.imgRemove = finder.castView(view, R.id.imgRemove, "field 'imgRemove'");
    view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
  }

  /**
   * Nulls the four view fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.btnUpload = null;
    target.imgRemove = null;
    target.btnBack = null;
  }
}

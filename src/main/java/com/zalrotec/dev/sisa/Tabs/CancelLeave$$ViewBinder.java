/*
 * Wires CancelLeave's two @Bind fields. bind finds lstCancelLeave and imgNoRecords in the source,
 * casts each one and assigns it to the fragment, and unbind resets both to null.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class CancelLeave$$ViewBinder<T extends com.zalrotec.dev.sisa.Tabs.CancelLeave> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout missing this id makes binding fail with this field's
    // name.
    view = finder.findRequiredView(source, R.id.lstCancelLeave, "field 'lstCancelLeave'");
    target.lstCancelLeave = finder.castView(view, R.id.lstCancelLeave, "field 'lstCancelLeave'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  @Override
  public void unbind(T target) {
    target.lstCancelLeave = null;
    target.imgNoRecords = null;
  }
}

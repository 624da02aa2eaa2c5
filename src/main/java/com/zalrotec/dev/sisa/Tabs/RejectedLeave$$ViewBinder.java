/*
 * Looks up the rejected-leave list and no-records image by id, casts them and puts them into the
 * fragment's fields. Either id being absent from the layout makes findRequiredView throw.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class RejectedLeave$$ViewBinder<T extends com.zalrotec.dev.sisa.Tabs.RejectedLeave> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lstRejectedLeave, "field 'lstRejectedLeave'");
    target.lstRejectedLeave = finder.castView(view, R.id.lstRejectedLeave, "field 'lstRejectedLeave'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  @Override
  public void unbind(T target) {
    // Drops both view references so old views are not kept by the fragment.
    target.lstRejectedLeave = null;
    target.imgNoRecords = null;
  }
}

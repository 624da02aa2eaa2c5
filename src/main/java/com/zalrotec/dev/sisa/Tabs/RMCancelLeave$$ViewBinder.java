/*
 * Connects RMCancelLeave's fields to views in the given source. The lstCancelLeave field is looked
 * up under the id lstApprovedLeave, while its description strings use the field name. unbind
 * clears both references.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class RMCancelLeave$$ViewBinder<T extends com.zalrotec.dev.sisa.Tabs.RMCancelLeave> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id lstApprovedLeave is absent, findRequiredView fails with a message naming
    // lstCancelLeave.
    view = finder.findRequiredView(source, R.id.lstApprovedLeave, "field 'lstCancelLeave'");
    target.lstCancelLeave = finder.castView(view, R.id.lstApprovedLeave, "field 'lstCancelLeave'");
    view = finder.findRequiredView(source, R.id.imgNoRecords, "field 'imgNoRecords'");
    target.imgNoRecords = finder.castView(view, R.id.imgNoRecords, "field 'imgNoRecords'");
  }

  @Override public void unbind(T target) {
    target.lstCancelLeave = null;
    target.imgNoRecords = null;
  }
}

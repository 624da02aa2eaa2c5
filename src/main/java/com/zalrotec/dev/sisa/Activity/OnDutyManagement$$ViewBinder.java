/*
 * Looks up OnDutyManagement's back button, view pager and tab strip by id and casts each into its
 * field. unbind clears all three.
 */
package com.zalrotec.dev.sisa.Activity;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class OnDutyManagement$$ViewBinder<T extends OnDutyManagement> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails, naming the field, when the layout has no view with that id. Id
        // btnback fills field btnBack.
        target.btnBack = finder.castView(finder.findRequiredView(source, R.id.btnback, "field 'btnBack'"), R.id.btnback, "field 'btnBack'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
    }

    @Override public void unbind(T target) {
        target.btnBack = null;
        target.viewPager = null;
        target.tabLayout = null;
    }
}

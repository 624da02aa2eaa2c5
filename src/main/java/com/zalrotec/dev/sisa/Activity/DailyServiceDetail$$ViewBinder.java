/*
 * Wires the eight views of the daily service detail screen into a DailyServiceDetail instance.
 * bind resolves each resource id against the source, casts the view to the field's declared type,
 * such as ViewPager, TabLayout or PodSlider, and assigns it. unbind sets the same eight fields
 * back to null. The two methods must list the same fields, or a view would stay referenced after
 * unbind.
 */
package com.zalrotec.dev.sisa.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bhargavms.podslider.PodSlider;
import com.zalrotec.dev.sisa.R;

/**
 * ButterKnife
 *
 */
public class DailyServiceDetail$$ViewBinder<T extends DailyServiceDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Lookups run in field order and each is required, so the first missing id or wrong view
        // type stops binding with an error naming that field and leaves the later fields unset.
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.btnback, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnback, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.gps_status, "field 'gps_status'");
        target.gps_status = finder.castView(view, R.id.gps_status, "field 'gps_status'");
        view = finder.findRequiredView(source, R.id.pager_slider, "field 'pager_slider'");
        target.pager_slider = finder.castView(view, R.id.pager_slider, "field 'pager_slider'");
        view = finder.findRequiredView(source, R.id.imgNext, "field 'imgNext'");
        target.imgNext = finder.castView(view, R.id.imgNext, "field 'imgNext'");
        view = finder.findRequiredView(source, R.id.imgPrevious, "field 'imgPrevious'");
        target.imgPrevious = finder.castView(view, R.id.imgPrevious, "field 'imgPrevious'");
        view = finder.findRequiredView(source, R.id.txtResolve, "field 'txtResolve'");
        target.txtResolve = finder.castView(view, R.id.txtResolve, "field 'txtResolve'");
    }

    @Override
    public void unbind(T target) {
        // Runs when the target releases its views; from here on the fields are null and must not
        // be used until bind runs again.
        target.viewPager = null;
        target.tabLayout = null;
        target.btnBack = null;
        target.gps_status = null;
        target.pager_slider = null;
        target.imgNext = null;
        target.imgPrevious = null;
        target.txtResolve = null;
    }
}

/*
 * Connects DailyService2's view fields to the views of its inflated layout, and later releases
 * them. bind looks up each id in the source view, requires that view to exist and casts it to the
 * field's declared type; unbind clears the same twenty fields. DailyService2.onCreateView calls
 * bind through ButterKnife.bind before it touches any of these fields, so every listener and data
 * step that follows depends on this running first.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.SwitchCustomization.LabeledSwitch;

/**
 * The type parameter lets one binder fill a DailyService2 or any subclass of it. The target fields
 * have no access modifier, and this class is in the same package, so it can assign them directly.
 */
public class DailyService2$$ViewBinder<T extends DailyService2> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with an error naming the quoted field if the id is
   * absent from source. castView fails with the same description if the found view is not of the
   * field's type, for example if the view with id LinHOUSE were not a LinearLayout. The switch
   * fields receive LabeledSwitch and the two drop fields receive TextView, matching their
   * declarations in DailyService2.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.LinHOUSE = finder.castView(finder.findRequiredView(source, R.id.LinHOUSE, "field 'LinHOUSE'"), R.id.LinHOUSE, "field 'LinHOUSE'");
    target.LinACINSTALLED = finder.castView(finder.findRequiredView(source, R.id.LinACINSTALLED, "field 'LinACINSTALLED'"), R.id.LinACINSTALLED, "field 'LinACINSTALLED'");
    target.LinACWORKING1 = finder.castView(finder.findRequiredView(source, R.id.LinACWORKING1, "field 'LinACWORKING1'"), R.id.LinACWORKING1, "field 'LinACWORKING1'");
    target.LinACWORKING2 = finder.castView(finder.findRequiredView(source, R.id.LinACWORKING2, "field 'LinACWORKING2'"), R.id.LinACWORKING2, "field 'LinACWORKING2'");
    target.LinATMWORKING = finder.castView(finder.findRequiredView(source, R.id.LinATMWORKING, "field 'LinATMWORKING'"), R.id.LinATMWORKING, "field 'LinATMWORKING'");
    target.switchAcInstalled = finder.castView(finder.findRequiredView(source, R.id.switchAcInstalled, "field 'switchAcInstalled'"), R.id.switchAcInstalled, "field 'switchAcInstalled'");
    target.switchAc1Working = finder.castView(finder.findRequiredView(source, R.id.switchAc1Working, "field 'switchAc1Working'"), R.id.switchAc1Working, "field 'switchAc1Working'");
    target.switchAc2Working = finder.castView(finder.findRequiredView(source, R.id.switchAc2Working, "field 'switchAc2Working'"), R.id.switchAc2Working, "field 'switchAc2Working'");
    target.switchAtmWorking = finder.castView(finder.findRequiredView(source, R.id.switchAtmWorking, "field 'switchAtmWorking'"), R.id.switchAtmWorking, "field 'switchAtmWorking'");
    target.etResasonAc1Working = finder.castView(finder.findRequiredView(source, R.id.etResasonAc1Working, "field 'etResasonAc1Working'"), R.id.etResasonAc1Working, "field 'etResasonAc1Working'");
    target.etResasonAc2Working = finder.castView(finder.findRequiredView(source, R.id.etResasonAc2Working, "field 'etResasonAc2Working'"), R.id.etResasonAc2Working, "field 'etResasonAc2Working'");
    target.ImgHOUSEKEEPING = finder.castView(finder.findRequiredView(source, R.id.ImgHOUSEKEEPING, "field 'ImgHOUSEKEEPING'"), R.id.ImgHOUSEKEEPING, "field 'ImgHOUSEKEEPING'");
    target.ImgACWORKING1 = finder.castView(finder.findRequiredView(source, R.id.ImgACWORKING1, "field 'ImgACWORKING1'"), R.id.ImgACWORKING1, "field 'ImgACWORKING1'");
    target.ImgACWORKING2 = finder.castView(finder.findRequiredView(source, R.id.ImgACWORKING2, "field 'ImgACWORKING2'"), R.id.ImgACWORKING2, "field 'ImgACWORKING2'");
    target.imgAtmWorking = finder.castView(finder.findRequiredView(source, R.id.imgAtmWorking, "field 'imgAtmWorking'"), R.id.imgAtmWorking, "field 'imgAtmWorking'");
    target.layoutAc1 = finder.castView(finder.findRequiredView(source, R.id.layoutAc1, "field 'layoutAc1'"), R.id.layoutAc1, "field 'layoutAc1'");
    target.layoutAc2 = finder.castView(finder.findRequiredView(source, R.id.layoutAc2, "field 'layoutAc2'"), R.id.layoutAc2, "field 'layoutAc2'");
    target.layoutAtm = finder.castView(finder.findRequiredView(source, R.id.layoutAtm, "field 'layoutAtm'"), R.id.layoutAtm, "field 'layoutAtm'");
    target.drop_msp = finder.castView(finder.findRequiredView(source, R.id.drop_msp, "field 'drop_msp'"), R.id.drop_msp, "field 'drop_msp'");
    target.drop_AtmWorking = finder.castView(finder.findRequiredView(source, R.id.drop_AtmWorking, "field 'drop_AtmWorking'"), R.id.drop_AtmWorking, "field 'drop_AtmWorking'");
  }

  /**
   * Mirrors bind by setting every bound field back to null, so the fragment keeps no references to
   * views of a discarded layout. Any DailyService2 code that reads these fields after this point
   * must check for null, as setUserVisibleHint does.
   */
  @Override public void unbind(T target) {
    target.LinHOUSE = null;
    target.LinACINSTALLED = null;
    target.LinACWORKING1 = null;
    target.LinACWORKING2 = null;
    target.LinATMWORKING = null;
    target.switchAcInstalled = null;
    target.switchAc1Working = null;
    target.switchAc2Working = null;
    target.switchAtmWorking = null;
    target.etResasonAc1Working = null;
    target.etResasonAc2Working = null;
    target.ImgHOUSEKEEPING = null;
    target.ImgACWORKING1 = null;
    target.ImgACWORKING2 = null;
    target.imgAtmWorking = null;
    target.layoutAc1 = null;
    target.layoutAc2 = null;
    target.layoutAtm = null;
    target.drop_msp = null;
    target.drop_AtmWorking = null;
  }
}

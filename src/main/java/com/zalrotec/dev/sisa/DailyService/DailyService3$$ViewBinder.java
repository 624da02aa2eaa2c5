/*
 * Attaches DailyService3's eighteen view fields to views under the fragment's inflated root, and
 * detaches them again. bind finds each view with findRequiredView and converts it with castView,
 * and either call fails, naming the field, on a missing id or a wrong type. Four LinX cards are
 * the rows that validation outlines on error. Four layoutX sections hold an item's detail and are
 * shown or hidden by its switch. Five LabeledSwitch fields record each item's state. Four images
 * start the camera, and drop_Skimming opens the reason picker.
 */
package com.zalrotec.dev.sisa.DailyService;


import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * T is bounded by DailyService3, so a subclass keeping these fields can use this binder as well.
 */
public class DailyService3$$ViewBinder<T extends DailyService3> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that DailyService3 passes to ButterKnife.bind. Each id matches its
   * field name, so the error labels match the fields one to one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The LinX cards have their background swapped between normal and error by the fragment's
    // validation.
    target.LinSIGNAGE = finder.castView(finder.findRequiredView(source, R.id.LinSIGNAGE, "field 'LinSIGNAGE'"), R.id.LinSIGNAGE, "field 'LinSIGNAGE'");
    target.LinBATTERY = finder.castView(finder.findRequiredView(source, R.id.LinBATTERY, "field 'LinBATTERY'"), R.id.LinBATTERY, "field 'LinBATTERY'");
    target.LinUPS = finder.castView(finder.findRequiredView(source, R.id.LinUPS, "field 'LinUPS'"), R.id.LinUPS, "field 'LinUPS'");
    target.LinSKIMMING = finder.castView(finder.findRequiredView(source, R.id.LinSKIMMING, "field 'LinSKIMMING'"), R.id.LinSKIMMING, "field 'LinSKIMMING'");
    // The fire-extinguisher switch has no card, detail section or image. Only its flag is stored.
    target.switchSignage = finder.castView(finder.findRequiredView(source, R.id.switchSignage, "field 'switchSignage'"), R.id.switchSignage, "field 'switchSignage'");
    target.switchFireExtinguisher = finder.castView(finder.findRequiredView(source, R.id.switchFireExtinguisher, "field 'switchFireExtinguisher'"), R.id.switchFireExtinguisher, "field 'switchFireExtinguisher'");
    target.switchBattery = finder.castView(finder.findRequiredView(source, R.id.switchBattery, "field 'switchBattery'"), R.id.switchBattery, "field 'switchBattery'");
    target.switchUps = finder.castView(finder.findRequiredView(source, R.id.switchUps, "field 'switchUps'"), R.id.switchUps, "field 'switchUps'");
    target.switchSkimming = finder.castView(finder.findRequiredView(source, R.id.switchSkimming, "field 'switchSkimming'"), R.id.switchSkimming, "field 'switchSkimming'");
    target.layoutSignage = finder.castView(finder.findRequiredView(source, R.id.layoutSignage, "field 'layoutSignage'"), R.id.layoutSignage, "field 'layoutSignage'");
    target.layoutBattery = finder.castView(finder.findRequiredView(source, R.id.layoutBattery, "field 'layoutBattery'"), R.id.layoutBattery, "field 'layoutBattery'");
    target.layoutUps = finder.castView(finder.findRequiredView(source, R.id.layoutUps, "field 'layoutUps'"), R.id.layoutUps, "field 'layoutUps'");
    target.layoutSkimming = finder.castView(finder.findRequiredView(source, R.id.layoutSkimming, "field 'layoutSkimming'"), R.id.layoutSkimming, "field 'layoutSkimming'");
    target.imgSignage = finder.castView(finder.findRequiredView(source, R.id.imgSignage, "field 'imgSignage'"), R.id.imgSignage, "field 'imgSignage'");
    target.imgBattery = finder.castView(finder.findRequiredView(source, R.id.imgBattery, "field 'imgBattery'"), R.id.imgBattery, "field 'imgBattery'");
    target.imgUps = finder.castView(finder.findRequiredView(source, R.id.imgUps, "field 'imgUps'"), R.id.imgUps, "field 'imgUps'");
    target.imgSkimming = finder.castView(finder.findRequiredView(source, R.id.imgSkimming, "field 'imgSkimming'"), R.id.imgSkimming, "field 'imgSkimming'");
    // A TextView that acts as the skimming reason picker and also shows the chosen reasons.
    target.drop_Skimming = finder.castView(finder.findRequiredView(source, R.id.drop_Skimming, "field 'drop_Skimming'"), R.id.drop_Skimming, "field 'drop_Skimming'");
  }

  /**
   * Nulls all eighteen fields that bind sets. Keep both lists in step when a view is added.
   */
  @Override public void unbind(T target) {
    target.LinSIGNAGE = null;
    target.LinBATTERY = null;
    target.LinUPS = null;
    target.LinSKIMMING = null;
    target.switchSignage = null;
    target.switchFireExtinguisher = null;
    target.switchBattery = null;
    target.switchUps = null;
    target.switchSkimming = null;
    target.layoutSignage = null;
    target.layoutBattery = null;
    target.layoutUps = null;
    target.layoutSkimming = null;
    target.imgSignage = null;
    target.imgBattery = null;
    target.imgUps = null;
    target.imgSkimming = null;
    target.drop_Skimming = null;
  }
}

/*
 * Copies each view the DailyService5 fragment uses out of an inflated layout into its fields by
 * resource id, and can null those same fields again. ButterKnife.bind in the fragment's
 * onCreateView reaches bind, so every field is set before the fragment adds listeners or calls
 * BindData. The fourteen assignments in bind match the fourteen resets in unbind one for one, so a
 * field added to the fragment needs a line in both.
 */
package com.zalrotec.dev.sisa.DailyService;


import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

public class DailyService5$$ViewBinder<T extends DailyService5> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through two steps: findRequiredView fails with an error naming the field if
   * the id is absent from the layout, then castView converts the plain View to the field's
   * declared type, naming the same field if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string goes only into error messages, so a wrong one misleads without
    // breaking binding.
    target.LinPOWERSUPPLY = finder.castView(finder.findRequiredView(source, R.id.LinPOWERSUPPLY, "field 'LinPOWERSUPPLY'"), R.id.LinPOWERSUPPLY, "field 'LinPOWERSUPPLY'");
    target.LinLOBBYWIRING = finder.castView(finder.findRequiredView(source, R.id.LinLOBBYWIRING, "field 'LinLOBBYWIRING'"), R.id.LinLOBBYWIRING, "field 'LinLOBBYWIRING'");
    target.LinBACKROOMWIRING = finder.castView(finder.findRequiredView(source, R.id.LinBACKROOMWIRING, "field 'LinBACKROOMWIRING'"), R.id.LinBACKROOMWIRING, "field 'LinBACKROOMWIRING'");
    target.switchCameraWiring = finder.castView(finder.findRequiredView(source, R.id.switchCameraWiring, "field 'switchCameraWiring'"), R.id.switchCameraWiring, "field 'switchCameraWiring'");
    target.switchPanicSwitch = finder.castView(finder.findRequiredView(source, R.id.switchPanicSwitch, "field 'switchPanicSwitch'"), R.id.switchPanicSwitch, "field 'switchPanicSwitch'");
    target.switchPowerSupply = finder.castView(finder.findRequiredView(source, R.id.switchPowerSupply, "field 'switchPowerSupply'"), R.id.switchPowerSupply, "field 'switchPowerSupply'");
    target.switchLobbyWiring = finder.castView(finder.findRequiredView(source, R.id.switchLobbyWiring, "field 'switchLobbyWiring'"), R.id.switchLobbyWiring, "field 'switchLobbyWiring'");
    target.switchBackRoomWiring = finder.castView(finder.findRequiredView(source, R.id.switchBackRoomWiring, "field 'switchBackRoomWiring'"), R.id.switchBackRoomWiring, "field 'switchBackRoomWiring'");
    target.layoutPowerSupply = finder.castView(finder.findRequiredView(source, R.id.layoutPowerSupply, "field 'layoutPowerSupply'"), R.id.layoutPowerSupply, "field 'layoutPowerSupply'");
    target.layoutLobbyWiring = finder.castView(finder.findRequiredView(source, R.id.layoutLobbyWiring, "field 'layoutLobbyWiring'"), R.id.layoutLobbyWiring, "field 'layoutLobbyWiring'");
    target.layoutBackRoomWiring = finder.castView(finder.findRequiredView(source, R.id.layoutBackRoomWiring, "field 'layoutBackRoomWiring'"), R.id.layoutBackRoomWiring, "field 'layoutBackRoomWiring'");
    target.imgPowerSupply = finder.castView(finder.findRequiredView(source, R.id.imgPowerSupply, "field 'imgPowerSupply'"), R.id.imgPowerSupply, "field 'imgPowerSupply'");
    target.imgLobbyWiring = finder.castView(finder.findRequiredView(source, R.id.imgLobbyWiring, "field 'imgLobbyWiring'"), R.id.imgLobbyWiring, "field 'imgLobbyWiring'");
    target.imgBackRoomWiring = finder.castView(finder.findRequiredView(source, R.id.imgBackRoomWiring, "field 'imgBackRoomWiring'"), R.id.imgBackRoomWiring, "field 'imgBackRoomWiring'");
  }

  /**
   * Only the references are cleared; the views and any listeners set on them are left as they are.
   */
  @Override public void unbind(T target) {
    target.LinPOWERSUPPLY = null;
    target.LinLOBBYWIRING = null;
    target.LinBACKROOMWIRING = null;
    target.switchCameraWiring = null;
    target.switchPanicSwitch = null;
    target.switchPowerSupply = null;
    target.switchLobbyWiring = null;
    target.switchBackRoomWiring = null;
    target.layoutPowerSupply = null;
    target.layoutLobbyWiring = null;
    target.layoutBackRoomWiring = null;
    target.imgPowerSupply = null;
    target.imgLobbyWiring = null;
    target.imgBackRoomWiring = null;
  }
}

/*
 * Binds the views of DailyService4's layout to that fragment's fields and releases them again.
 * bind looks up each id in source, casts the view to the type of the matching field and stores it
 * on the target. unbind later sets those same fields back to null. The fragment's listeners and
 * data binding all run through these fields, so bind must finish before any of them is touched.
 * Every id is looked up as required, so a layout lacking any of them makes binding fail rather
 * than leave a field null.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.R;

/**
 * Typed to DailyService4 or a subclass, so it can write that fragment's package-private view
 * fields directly.
 */
public class DailyService4$$ViewBinder<T extends DailyService4> implements ButterKnife.ViewBinder<T> {
  /**
   * The single reused local only holds each looked-up view between its find and its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from source. castView
    // then converts the view to the field's declared type, here LinearLayout. The same two-step
    // pattern repeats for each of the 24 fields below.
    view = finder.findRequiredView(source, R.id.LinBACKROOM, "field 'LinBACKROOM'");
    target.LinBACKROOM = finder.castView(view, R.id.LinBACKROOM, "field 'LinBACKROOM'");
    view = finder.findRequiredView(source, R.id.LinLOBBYLIGHT, "field 'LinLOBBYLIGHT'");
    target.LinLOBBYLIGHT = finder.castView(view, R.id.LinLOBBYLIGHT, "field 'LinLOBBYLIGHT'");
    view = finder.findRequiredView(source, R.id.LinMAINDOOR, "field 'LinMAINDOOR'");
    target.LinMAINDOOR = finder.castView(view, R.id.LinMAINDOOR, "field 'LinMAINDOOR'");
    view = finder.findRequiredView(source, R.id.LinBACKROOMDOOR, "field 'LinBACKROOMDOOR'");
    target.LinBACKROOMDOOR = finder.castView(view, R.id.LinBACKROOMDOOR, "field 'LinBACKROOMDOOR'");
    view = finder.findRequiredView(source, R.id.LinSUTTERWORKING, "field 'LinSUTTERWORKING'");
    target.LinSUTTERWORKING = finder.castView(view, R.id.LinSUTTERWORKING, "field 'LinSUTTERWORKING'");
    view = finder.findRequiredView(source, R.id.LinNISA, "field 'LinNISA'");
    target.LinNISA = finder.castView(view, R.id.LinNISA, "field 'LinNISA'");
    // The switches are cast to the fragment's LabeledSwitch type. The fragment later registers
    // itself as each switch's toggle listener.
    view = finder.findRequiredView(source, R.id.switchBackRoomLight, "field 'switchBackRoomLight'");
    target.switchBackRoomLight = finder.castView(view, R.id.switchBackRoomLight, "field 'switchBackRoomLight'");
    view = finder.findRequiredView(source, R.id.switchLobbyLight, "field 'switchLobbyLight'");
    target.switchLobbyLight = finder.castView(view, R.id.switchLobbyLight, "field 'switchLobbyLight'");
    view = finder.findRequiredView(source, R.id.switchMainDoor, "field 'switchMainDoor'");
    target.switchMainDoor = finder.castView(view, R.id.switchMainDoor, "field 'switchMainDoor'");
    view = finder.findRequiredView(source, R.id.switchBackRoomDoor, "field 'switchBackRoomDoor'");
    target.switchBackRoomDoor = finder.castView(view, R.id.switchBackRoomDoor, "field 'switchBackRoomDoor'");
    view = finder.findRequiredView(source, R.id.switchSutterWorking, "field 'switchSutterWorking'");
    target.switchSutterWorking = finder.castView(view, R.id.switchSutterWorking, "field 'switchSutterWorking'");
    view = finder.findRequiredView(source, R.id.switchNISA, "field 'switchNISA'");
    target.switchNISA = finder.castView(view, R.id.switchNISA, "field 'switchNISA'");
    // These four EditText fields hold the typed reasons, which the fragment copies into its model
    // as the user types.
    view = finder.findRequiredView(source, R.id.etResasonMainDoor, "field 'etResasonMainDoor'");
    target.etResasonMainDoor = finder.castView(view, R.id.etResasonMainDoor, "field 'etResasonMainDoor'");
    view = finder.findRequiredView(source, R.id.etResasonBackRoomDoor, "field 'etResasonBackRoomDoor'");
    target.etResasonBackRoomDoor = finder.castView(view, R.id.etResasonBackRoomDoor, "field 'etResasonBackRoomDoor'");
    view = finder.findRequiredView(source, R.id.etResasonShutter, "field 'etResasonShutter'");
    target.etResasonShutter = finder.castView(view, R.id.etResasonShutter, "field 'etResasonShutter'");
    view = finder.findRequiredView(source, R.id.etNISA, "field 'etNISA'");
    target.etNISA = finder.castView(view, R.id.etNISA, "field 'etNISA'");
    // These containers start hidden or shown according to the model, and the fragment toggles them
    // as switches change.
    view = finder.findRequiredView(source, R.id.layoutBackRoom, "field 'layoutBackRoom'");
    target.layoutBackRoom = finder.castView(view, R.id.layoutBackRoom, "field 'layoutBackRoom'");
    view = finder.findRequiredView(source, R.id.layoutLobbyLight, "field 'layoutLobbyLight'");
    target.layoutLobbyLight = finder.castView(view, R.id.layoutLobbyLight, "field 'layoutLobbyLight'");
    view = finder.findRequiredView(source, R.id.layoutMainDoor, "field 'layoutMainDoor'");
    target.layoutMainDoor = finder.castView(view, R.id.layoutMainDoor, "field 'layoutMainDoor'");
    view = finder.findRequiredView(source, R.id.layoutBackRoomDoor, "field 'layoutBackRoomDoor'");
    target.layoutBackRoomDoor = finder.castView(view, R.id.layoutBackRoomDoor, "field 'layoutBackRoomDoor'");
    view = finder.findRequiredView(source, R.id.layoutShutter, "field 'layoutShutter'");
    target.layoutShutter = finder.castView(view, R.id.layoutShutter, "field 'layoutShutter'");
    view = finder.findRequiredView(source, R.id.layoutNisa, "field 'layoutNisa'");
    target.layoutNisa = finder.castView(view, R.id.layoutNisa, "field 'layoutNisa'");
    // The two image views act as buttons that launch the camera, and they later display the
    // uploaded photo.
    view = finder.findRequiredView(source, R.id.imgBackRoomLight, "field 'imgBackRoomLight'");
    target.imgBackRoomLight = finder.castView(view, R.id.imgBackRoomLight, "field 'imgBackRoomLight'");
    view = finder.findRequiredView(source, R.id.imgLobbyLight, "field 'imgLobbyLight'");
    target.imgLobbyLight = finder.castView(view, R.id.imgLobbyLight, "field 'imgLobbyLight'");
  }

  /**
   * Clears each of the 24 fields set in bind, so the target no longer holds references to views of
   * a layout that may be gone. Code that reaches these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.LinBACKROOM = null;
    target.LinLOBBYLIGHT = null;
    target.LinMAINDOOR = null;
    target.LinBACKROOMDOOR = null;
    target.LinSUTTERWORKING = null;
    target.LinNISA = null;
    target.switchBackRoomLight = null;
    target.switchLobbyLight = null;
    target.switchMainDoor = null;
    target.switchBackRoomDoor = null;
    target.switchSutterWorking = null;
    target.switchNISA = null;
    target.etResasonMainDoor = null;
    target.etResasonBackRoomDoor = null;
    target.etResasonShutter = null;
    target.etNISA = null;
    target.layoutBackRoom = null;
    target.layoutLobbyLight = null;
    target.layoutMainDoor = null;
    target.layoutBackRoomDoor = null;
    target.layoutShutter = null;
    target.layoutNisa = null;
    target.imgBackRoomLight = null;
    target.imgLobbyLight = null;
  }
}

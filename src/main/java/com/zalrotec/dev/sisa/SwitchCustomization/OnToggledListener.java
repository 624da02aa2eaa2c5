/*
 * Callback receiving a LabeledSwitch and a boolean isOn toggle state.
 */
package com.zalrotec.dev.sisa.SwitchCustomization;

public interface OnToggledListener {
    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}

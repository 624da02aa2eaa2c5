/*
 * Holds every checklist answer as public fields that the pages read and write directly. Booleans
 * default to true, except IsSkimmingDevice, IsAnyDamages and IsOtherReason, which default to
 * false. Every string starts empty, so calls such as trim() do not meet null unless something
 * assigns it. Image fields hold the string returned by an upload, and an empty string means no
 * photo yet.
 */
package com.zalrotec.dev.sisa.Model;

public class MDailyService {
    public String MSP = "";
    public boolean AcInstalled = true;
    public boolean Ac1Working = true;
    public String Ac1Reason = "";
    public String Ac1Image = "";
    public boolean Ac2Working = true;
    public String Ac2Reason = "";
    public String Ac2Image = "";
    public boolean AtmWorking = true;
    public String AtmReason = "";
    public String AtmImage = "";
    public String HouseKeepingImage = "";

    public boolean IsSignage = true;
    public String SignageImage = "";
    public boolean IsFireExtingushir = true;
    public boolean IsBattery = true;
    public String BatteryImage = "";
    public boolean IsUPS = true;
    public String UPSImage = "";
    public boolean IsSkimmingDevice;
    public String SkimmingReason = "";
    public String SkimmingImage = "";

    public boolean IsBackRoomLight = true;
    public boolean IsLobbyLight = true;
    public boolean IsMainDoor = true;
    public String MainDoorReason = "";
    public boolean IsShutterWorking = true;
    public String ShutterWorkingReason = "";
    public boolean IsBackRoomDoor = true;
    public String BackRoomDoorReason = "";
    public boolean IsNisa = true;
    public String NisaReason = "";

    /**
     * DailyService5 edits these five flags; the three Image strings that follow their switches are
     * cleared on each toggle and must be non-blank while the matching flag is false.
     */
    public boolean IsCameraWiring = true;
    public boolean IsPanicSwitch = true;
    public boolean IsPowerSupply = true;
    public String PowerSupplyImage = "";
    public boolean IsWireConditionLobby = true;
    public String WireConditionLobbyImage = "";
    public boolean IsWireConditionBackRoom = true;
    public String WireConditionBackRoomImage = "";

    public boolean IsAnyDamages;
    public String AnyDamagesReason = "";
    public String AnyDamagesImage = "";
    public boolean IsOtherReason;
    public String OtherReason = "";
    public String OtherReasonImage = "";
    public String SelfieImage = "";
}

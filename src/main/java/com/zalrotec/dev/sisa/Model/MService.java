/*
 * Serializable work order for one service visit. It holds the customer, contact, schedule, site
 * coordinates, range settings and resolution state, plus position and image fields that are set on
 * the device.
 */
package com.zalrotec.dev.sisa.Model;

import java.io.Serializable;

public class MService implements Serializable {
    public int WorkOrderId;
    public int WorkOrderSOPID;
    public int SOPID;
    public String CustomerName;
    public String UnitName;
    public String UserRemark;
    public String SOPName;
    public String Address;
    public String BillingAddress;
    public String ContactName;
    public boolean IsTrackDistanceShow;
    public String ContactMobileNo;
    public String StartDate;
    public String StartTime;
    public String EndDate;
    public String EndTime;
    /**
     * Site coordinates are strings, so they must be parsed before any distance calculation.
     */
    public String Lattitude;
    public String Longitude;
    public boolean IsRangeLimitApplied;
    public int MeterRange;
    public String Status;
    public boolean IsResolved;
    public String ResolvedDate;
    public String ResolvedFrom;
    public int Rating;
    public String City;
    public boolean NightCheck;
    public String CustomerEmail;
    public boolean CanResolved;
    public String CanResolvedMessage;
    public boolean IsDualService;

    // filled on the device
    public String GPSAccuracy;
    /**
     * These are strings too, unlike GPSTracker's doubles, so values from GPSTracker must be
     * converted before they are stored here.
     */
    public String UserLat;
    public String UserLon;
    public String UserDistance;
    public String Image;
}

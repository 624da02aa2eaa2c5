/*
 * Serializable record of one leave application: its dates, reason, status, cancellation details,
 * applicant and leave type.
 */
package com.zalrotec.dev.sisa.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class MLeave implements Serializable {
    public int Id;
    public int UserId;
    public String FromDate;
    public String ToDate;
    public String Reason;
    public String AppliedTime;
    public String AppliedDate;
    public String Status;
    public String Remarks;
    public String CancelDate;
    public String CancelRemarks;
    public String RelevantPerson;
    public boolean SickLeave;
    /**
     * Per-type balances; the record still serializes whole because ArrayList and MLeaveCount are
     * both Serializable.
     */
    public ArrayList<MLeaveCount> leaveCount;
    public String LeaveType;
    public boolean IsHalfDay;
    public String UserName;
}

package com.zalrotec.dev.sisa.Model;

import java.io.Serializable;

/**
 * Serializable on-duty application with the same date, status and cancellation fields as MLeave,
 * but no leave type or balances.
 */
public class MOnDuty implements Serializable {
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
    public String UserName;
}

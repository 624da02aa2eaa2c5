package com.zalrotec.dev.sisa.Model;

/**
 * One attendance entry: date, day, status and time, all kept as strings.
 */
public class MReport {
    public String AttendanceDate;
    public String AttendanceDay;
    public String Status;
    public String AttendanceTime;
}

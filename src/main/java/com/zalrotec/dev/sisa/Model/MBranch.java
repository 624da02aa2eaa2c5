/*
 * Branch record with an id, a type and coordinates kept as strings.
 */
package com.zalrotec.dev.sisa.Model;

public class MBranch {
    public int Id;
    public String Type;
    public String Lat;
    public String Lon;
}

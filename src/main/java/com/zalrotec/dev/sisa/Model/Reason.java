package com.zalrotec.dev.sisa.Model;

/**
 * Selectable reason text paired with its numeric id.
 */
public class Reason {
    public String Reason;
    public int ReasonId;
}

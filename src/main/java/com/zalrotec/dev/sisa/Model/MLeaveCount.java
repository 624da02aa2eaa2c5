package com.zalrotec.dev.sisa.Model;

import java.io.Serializable;

/**
 * Serializable balance for one leave type, with each count kept as a string.
 */
public class MLeaveCount implements Serializable {
    public String Type;
    public String Available;
    public String Total;
    public String Used;
}

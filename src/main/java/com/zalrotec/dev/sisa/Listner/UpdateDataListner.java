/*
 * Callback that passes a single string to a listener that acts on it.
 */
package com.zalrotec.dev.sisa.Listner;

public interface UpdateDataListner {
    void Update(String text);
}

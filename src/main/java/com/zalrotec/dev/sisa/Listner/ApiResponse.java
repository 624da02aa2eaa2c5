/*
 * Callback pair through which a request reports its string result or its error message.
 */
package com.zalrotec.dev.sisa.Listner;

public interface ApiResponse {
    void ResponseSuccess(String data);

    void ResponseError(String message);
}

/*
 * Builds a Volley request whose body is multipart/form-data. getBody writes one text part per
 * non-null entry of getParams, then one file part per entry of getByteData, then the closing
 * delimiter. Every part is separated by the boundary that getBodyContentType also announces.
 * getByteData returns null here, so a subclass has to override it to send files. The raw
 * NetworkResponse goes to the listener unparsed.
 */
package com.zalrotec.dev.sisa.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Set once per instance, so the header and every delimiter in the body use the same string.
     */
    private final String boundary = "SISA" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * With null, getBody writes only the text fields and the closing delimiter.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) continue;
                write(out, ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes());
            }
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                DataPart part = entry.getValue();
                // A null part, or a part without content, is left out rather than written as an
                // empty file.
                if (part == null || part.content == null) continue;
                write(out, ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName
                        + "\"\r\nContent-Type: " + part.type + "\r\n\r\n").getBytes());
                write(out, part.content);
                // The CRLF after the raw bytes ends the part before the next delimiter starts.
                write(out, "\r\n".getBytes());
            }
        }
        write(out, ("--" + boundary + "--\r\n").getBytes());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // There is no decoding: the listener gets status, headers and bytes as received, with
        // cache metadata taken from the headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * Holds the file name, raw bytes and MIME type of one file part; getBody reads the private
     * fields directly, which the enclosing class is allowed to do.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}

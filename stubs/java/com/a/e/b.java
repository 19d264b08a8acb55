// Stand-in for the old upload SDK's upload error (com.a.e.b): the HTTP status (-1 when the server
// was not reached) and the reason.
package com.a.e;

public class b {
    public final int statusCode;
    public final String reason;

    public b(int statusCode, String reason) {
        this.statusCode = statusCode;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return statusCode + " " + reason;
    }
}

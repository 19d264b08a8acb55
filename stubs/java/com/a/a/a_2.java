// Stand-in for the old upload SDK's authorizer (com.a.a.a_2): the upload token that goes with
// each upload.
package com.a.a;

public class a_2 {
    private String uploadToken;

    public a_2() {
    }

    public a_2(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}

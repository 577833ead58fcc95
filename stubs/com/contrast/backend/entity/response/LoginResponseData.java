// Stand-in for the contrast backend SDK's login / register answer: the session token.
package com.contrast.backend.entity.response;

public class LoginResponseData {
    public String token;

    public LoginResponseData(String token) {
        this.token = token;
    }
}

// Stand-in for the contrast backend SDK's user profile: avatar file path, name and introduction.
package com.contrast.backend.entity.response;

public class ObtainUserInfoResponseData {
    public String avatar;
    public String name;
    public String introduction;

    public ObtainUserInfoResponseData(String avatar, String name, String introduction) {
        this.avatar = avatar;
        this.name = name;
        this.introduction = introduction;
    }
}

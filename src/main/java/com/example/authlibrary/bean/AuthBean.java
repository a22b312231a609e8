/*
 * Holds the inputs for one liveness check: the check type, name, idcard, mobile, request token,
 * apply type, a hint text and the video text. Each field has a plain getter and setter, and no
 * value is checked here.
 */
package com.example.authlibrary.bean;

/**
 * What a caller hands YituAuthHelper for one liveness check.
 */
public class AuthBean {
    /**
     * Chooses the path the check takes; see AuthEnum.
     */
    private AuthEnum type;
    private String name;
    private String idcard;
    private String mobile;
    /**
     * After a THIRD check this value comes back in the result Content as TID.
     */
    private String requestToken;
    private String applyType;
    /**
     * For LAND_VIDEO this text is shown on the liveness screen.
     */
    private String dangerHint;
    /**
     * If this is empty, a LAND_VIDEO check fails with 视频文件不存在 and no request is sent.
     */
    private String videoByte;

    public AuthEnum getType() {
        return type;
    }

    public void setType(AuthEnum type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getDangerHint() {
        return dangerHint;
    }

    public void setDangerHint(String dangerHint) {
        this.dangerHint = dangerHint;
    }

    /**
     * The video, as the text sent in VideoStr (LAND_VIDEO only).
     */
    public String getVideoByte() {
        return videoByte;
    }

    public void setVideoByte(String videoByte) {
        this.videoByte = videoByte;
    }
}

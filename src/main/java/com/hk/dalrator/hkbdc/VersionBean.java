/*
 * Plain data holder for version information: an id, a download value, an update flag, a phone
 * type, server and user version strings, and a use flag. It has one getter and one setter per
 * field and no other logic. Because the boolean fields already begin with Is, their getters are
 * named isIsUpdata and isIsUse.
 */
package com.hk.dalrator.hkbdc;

public class VersionBean {
    private String Id;
    private String Download;
    /**
     * The two boolean flags default to false until set, while the String fields start as null.
     */
    private boolean IsUpdata;
    private String PhoneType;
    private String ServerVersions;
    private String UserVersions;
    private boolean IsUse;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDownload() {
        return Download;
    }

    public void setDownload(String download) {
        Download = download;
    }

    public boolean isIsUpdata() {
        return IsUpdata;
    }

    public void setIsUpdata(boolean isUpdata) {
        IsUpdata = isUpdata;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public String getServerVersions() {
        return ServerVersions;
    }

    public void setServerVersions(String serverVersions) {
        ServerVersions = serverVersions;
    }

    public String getUserVersions() {
        return UserVersions;
    }

    public void setUserVersions(String userVersions) {
        UserVersions = userVersions;
    }

    public boolean isIsUse() {
        return IsUse;
    }

    public void setIsUse(boolean isUse) {
        IsUse = isUse;
    }
}

/*
 * Holds an identical flag and a confidence value as plain strings, with getters and setters that
 * store and return them without checks.
 */
package com.hk.dalrator.hkbdc.bean;

public class IdenticalBean {

    private String isIdentical;
    private String confidence;

    public String getIsIdentical() {
        return isIdentical;
    }

    public void setIsIdentical(String isIdentical) {
        this.isIdentical = isIdentical;
    }

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }
}

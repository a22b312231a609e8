package com.example.authlibrary.bean;

/**
 * The body of a server call: SBH names the service, PARAMETER carries its parameters as JSON text.
 */
public class PostBean {

    private ParasInfo parasInfo = new ParasInfo();

    public ParasInfo getParasInfo() {
        return parasInfo;
    }

    public static class ParasInfo {
        public String SBH;
        public String PARAMETER;

        public void setSBH(String SBH) {
            this.SBH = SBH;
        }

        public void setPARAMETER(String PARAMETER) {
            this.PARAMETER = PARAMETER;
        }
    }
}

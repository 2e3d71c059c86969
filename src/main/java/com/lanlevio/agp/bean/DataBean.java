package com.lanlevio.agp.bean;

/**
 * One riddle of dengmi.json, filled by Gson.
 */
public class DataBean {
    private String subject;
    private String correctStr;
    private String tips;

    public String getSubject() {
        return subject;
    }

    public String getCorrectStr() {
        return correctStr;
    }

    public String getTips() {
        return tips;
    }
}

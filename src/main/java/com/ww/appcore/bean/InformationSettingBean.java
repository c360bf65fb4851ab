package com.ww.appcore.bean;

/**
 * One item of device information the app may show; value 1 shows it, 0 hides it. detail.code
 * is the key of that item in the device detail answer.
 */
public class InformationSettingBean {

    private int id;
    private int value;
    private DetailBean detail;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}

package com.ww.appcore.bean;

import java.util.List;

/**
 * Rows of a mileage, stay or ACC report; the ACC report also sums the on and off times.
 */
public class MilesBean {

    private List<DataReportBean> beanList;
    private String accOnTimeDesc;
    private String accOffTimeDesc;

    public List<DataReportBean> getBeanList() {
        return beanList;
    }

    public String getAccOnTimeDesc() {
        return accOnTimeDesc;
    }

    public String getAccOffTimeDesc() {
        return accOffTimeDesc;
    }
}

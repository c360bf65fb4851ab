package com.ww.track.utils;

import com.ww.appcore.bean.InformationSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's information switches as the main screen last fetched them: which device details
 * the detail screen shows.
 */
public class InformationSettingUtils {

    private static final InformationSettingUtils instance = new InformationSettingUtils();

    private List<InformationSettingBean> settingInfo = new ArrayList<>();

    public static InformationSettingUtils getInstance() {
        return instance;
    }

    public void setSettingInfo(List<InformationSettingBean> settingInfo) {
        this.settingInfo = settingInfo == null ? new ArrayList<>() : settingInfo;
    }

    public List<InformationSettingBean> getSettingInfo() {
        return settingInfo;
    }
}

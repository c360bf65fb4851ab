package com.ww.appcore.bean;

import java.util.List;

/**
 * The roles (permission codes) of the signed-in account.
 */
public class DevicePermission {

    /**
     * May send instructions to devices.
     */
    public static final String ROLE_SEND_INSTRUCTION = "sendInstruction";
    /**
     * May set a device's speed limit and over-speed alarm.
     */
    public static final String ROLE_SPEED_LIMIT = "speedLimit";

    private List<String> roles;

    public List<String> getRoles() {
        return roles;
    }

    public boolean hasSendInstruction(List<String> roles) {
        return roles != null && roles.contains(ROLE_SEND_INSTRUCTION);
    }

    public boolean isSpeedLimit(List<String> roles) {
        return roles != null && roles.contains(ROLE_SPEED_LIMIT);
    }
}

package com.ww.track.utils;

import android.content.Context;

import com.ww.appcore.bean.GroupBean;
import com.ww.appcore.bean.GroupDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts the account's devices into the status tabs of the list (1101 all, 1102 online, 1103
 * offline, 1104 offline under a day, 1105 under seven days, 1106 longer) and, per group, under
 * "groupId_type"; then builds the rows of the current tab: a header for each group (with its
 * devices after it while expanded) and the devices outside the groups, or a flat list when
 * grouping is closed.
 */
public class ProcessIchappDataUtils {

    public static final int TYPE_ALL = 1101;
    public static final int TYPE_ONLINE = 1102;
    public static final int TYPE_OFFLINE = 1103;
    public static final int TYPE_OFFLINE_ONE_DAY = 1104;
    public static final int TYPE_OFFLINE_SEVEN_DAY = 1105;
    public static final int TYPE_OFFLINE_MORE_WEEK = 1106;

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private List<Map<String, String>> deviceList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();
    private final Map<String, List<GroupDataBean>> typeMap = new HashMap<>();
    private List<GroupDataBean> showList = new ArrayList<>();
    private boolean isCloseGroup;
    private int currentType = TYPE_ALL;

    public ProcessIchappDataUtils(Context context) {
    }

    public void setDeviceList(List<Map<String, String>> deviceList) {
        this.deviceList = deviceList == null ? new ArrayList<>() : deviceList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList == null ? new ArrayList<>() : groupList;
    }

    /**
     * Whether the groups differ from those held (ids, names or counts), so the rows must be built
     * again; expanded groups stay expanded while nothing changed.
     */
    public boolean isChangeGroup(List<GroupBean> groups) {
        List<GroupBean> list = groups == null ? new ArrayList<>() : groups;
        if (list.size() != groupList.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            GroupBean a = list.get(i);
            GroupBean b = groupList.get(i);
            if (a.getGroupId() != b.getGroupId() || a.getCount() != b.getCount()
                    || !String.valueOf(a.getGroupName()).equals(String.valueOf(b.getGroupName()))) {
                return true;
            }
        }
        return false;
    }

    public void setIsCloseGroup(boolean isCloseGroup) {
        this.isCloseGroup = isCloseGroup;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Sorts the devices into their tabs and groups, then builds the rows of the current tab.
     */
    public void processDeviceList() {
        typeMap.clear();
        long now = System.currentTimeMillis();
        for (Map<String, String> device : deviceList) {
            GroupDataBean row = new GroupDataBean(device);
            String groupId = device.get("groupId");
            for (int type : getTypes(device, now)) {
                add(String.valueOf(type), row);
                if (groupId != null) {
                    add(groupId + "_" + type, row);
                }
            }
        }
        getChangeTabDeviceList();
    }

    /**
     * Builds the rows of the current tab from the devices already sorted.
     */
    public void getChangeTabDeviceList() {
        List<GroupDataBean> rows = new ArrayList<>();
        List<GroupDataBean> devices = getGroupList(String.valueOf(currentType));
        if (isCloseGroup || groupList.isEmpty()) {
            rows.addAll(devices);
        } else {
            List<String> groupIds = new ArrayList<>();
            for (GroupBean group : groupList) {
                groupIds.add(String.valueOf(group.getGroupId()));
                rows.add(new GroupDataBean(group));
                if (group.getExpand()) {
                    rows.addAll(getGroupList(group.getGroupId() + "_" + currentType));
                }
            }
            for (GroupDataBean device : devices) {
                if (!groupIds.contains(device.getMap().get("groupId"))) {
                    rows.add(device);
                }
            }
        }
        showList = rows;
    }

    public List<GroupDataBean> getDeviceList() {
        return showList;
    }

    /**
     * The devices of a tab ("1102") or of a group in a tab ("7_1102"); empty when there are none.
     */
    public List<GroupDataBean> getGroupList(String key) {
        List<GroupDataBean> list = typeMap.get(key);
        return list == null ? new ArrayList<>() : list;
    }

    private void add(String key, GroupDataBean row) {
        List<GroupDataBean> list = typeMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            typeMap.put(key, list);
        }
        list.add(row);
    }

    /**
     * Status 0 (static), 1 (moving) and 10 (sleeping) are online, 30 is offline (split by the
     * time since its last heartbeat); a device not yet activated (20) is only under "all".
     */
    private static List<Integer> getTypes(Map<String, String> device, long now) {
        List<Integer> types = new ArrayList<>();
        types.add(TYPE_ALL);
        int status = parseInt(device.get("status"));
        if (status == 0 || status == 1 || status == 10) {
            types.add(TYPE_ONLINE);
        } else if (status == 30) {
            types.add(TYPE_OFFLINE);
            long offline = now - parseLong(device.get("heartTime"));
            if (offline < DAY) {
                types.add(TYPE_OFFLINE_ONE_DAY);
            } else if (offline < 7 * DAY) {
                types.add(TYPE_OFFLINE_SEVEN_DAY);
            } else {
                types.add(TYPE_OFFLINE_MORE_WEEK);
            }
        }
        return types;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? -1 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

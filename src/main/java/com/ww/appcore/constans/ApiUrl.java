/*
 * Gathers the server endpoint paths the app requests as string constants, grouped by feature:
 * devices, accounts, fences, alarms, instructions and dealer recharge cards. It also holds three
 * class names and one number. Every field is static, so callers read them without an instance.
 * Nothing here joins a path to a host or adds parameters, so that happens wherever the constants
 * are used.
 */
package com.ww.appcore.constans;

public class ApiUrl {

    /**
     * A bare number with no unit given here; it is the only int in the class.
     */
    public static final int DEFAULT_TIME = 30;
    //数据列表
    public static final String GET_DEV_LIST = "/rest/app/device/page";
    //搜索车辆
    public static final String GET_VEHICLE_LIST_BY_SEARCH_CONTENT = "/rest/device/search/device";
    /**
     * Holds the same path as GET_VEHICLE_LIST_BY_SEARCH_CONTENT, so both names reach one endpoint,
     * yet editing one constant leaves the other unchanged.
     */
    public static final String GET_VEHICLE_LIST_BY_SEARCH_CONTENT_ICHACHE = "/rest/device/search/device";
    //登录
    public static final String LOGIN = "/login";
    //获取设备最新数据
    public static final String GET_DEV_NUM = "/rest/device/query/all";
    //查询车牌号，iemi，状态，图标
    public static final String GET_VEHICLE_LIST = "/rest/device/status/list";
    //人员信息
    public static final String GET_PERSON = "/rest/vehicle/person";
    //分组列表
    public static final String GET_DEV_GROUP = "rest/device/group";
    //根据分组查看数据
    public static final String GET_DEV_LIST_ICHAPP = "rest/device/status/list";
    //实时位置
    public static final String GET_DEVICE_INFO = "/rest/device/realtime/location";
    //获得设备坐标信息
    public static final String GET_DEVICE_BASE_INFO = "rest/device/realtime/wgs/coordinates";
    /**
     * Unlike the paths, these three hold fully qualified class names as plain strings and are not
     * final, so any code can reassign them at runtime.
     */
    public static String ACTIVITY_BAIDU_NAV = "com.ww.libbaidumap.activity.BaiduGuideActivity";
    public static String ACTIVITY_LOGIN = "com.ww.track.activity.LoginActivity";
    public static String SDK_BAIDU_INIT = "com.ww.libbaidumap.BaiduSDKInitializer";
    //退出
    public static final String LOGIN_OUT = "/rest/auth/logout";
    public static final String LOGIN_CALLBACK = "/rest/account/login/callback";
    //设备列表总数
    public static final String GET_DEV_LIST_COUNT = "/rest/app/device/count";
    //查询地址信息
    public static final String GET_DEVICE_BRIEF = "/rest/device/brief/";
    //查询账户信息
    public static final String GET_ACCOUNT_IFNO = "/rest/account";
    public static final String GET_Brief = "/rest/account/brief/list";
    //注销账户
    public static final String ACCOUNT_CANCELLATION = "/rest/account/cancellation";
    public static final String CREATE_CUSTOMER = "/rest/account/client";

    public static final String GET_DEVICE_ADDRESS = "/rest/device/street";
    //批量接口
    public static final String TRANSFER_DEVICES = "/rest/device/batch";
    public static final String TRANSFER_CUSTOMER = "/rest/account/transfer";
    //平台报警汇总
    public static final String GET_ALARM_TYPES = "/rest/app/company/alarmtypes";
    //享智能数据报警汇总
    public static final String LONG_ALARM_TYPES = "/rest/app/company/longAlarmTypes";

    //常用指令
    public static final String SET_INSTRUCTION = "/rest/instruction";
    /**
     * Same stem as SET_INSTRUCTION but with a trailing slash, so a segment the caller appends
     * lands directly after it.
     */
    public static final String GET_INSTRUCTION_LIST = "/rest/instruction/";
    //车辆详情
    public static final String GET_REPLAY_DATA = "/rest/device/track/";
    public static final String GET_REPLAY_STAY_ADDRESS = "/rest/location/detail";

    /**
     * The trailing slash leaves room for an appended segment; GET_FENCE_LIST and SAVE_FENCE below
     * hold the identical path without it, so only the caller's request tells those two apart.
     */
    public static final String DELECT_FENCE = "/rest/device/fence/";
    public static final String GET_FENCE_LIST = "/rest/device/fence";
    public static final String SAVE_FENCE = "/rest/device/fence";
    public static final String GET_CITY = "/rest/common/city/fence/";
    public static final String GET_PROVINCE = "/rest/common/city/province";
    //车辆报警
    public static final String GET_ALARM_INFO = "/rest/device/alarm/";
    /**
     * Has no leading slash, unlike most entries here, so the address it produces depends on how
     * the caller joins it to a host.
     */
    public static final String SET_DOOR_ALARM = "rest/device/alarm/setting";
    public static final String GET_ALARM_MSG_LIST = "/rest/device/alarm/statistic";
    //限速设置
    public static final String SET_SPEED_LIMIT = "/rest/device/alarm/speedlimit";
    //应用管理
    public static final String GET_APP_PERMISSION = "/rest/account/roles";
    //消息推送
    public static final String SUBMIT_PUSH_INFO = "/rest/account/update/lang";
    //获取界面配置信息
    public static final String GET_INFORMATION_SETTING = "/rest/icon/deploy/app";
    /**
     * Both enterprise-home paths also omit the leading slash and follow the same joining rule as
     * SET_DOOR_ALARM.
     */
    public static final String ORG_USER_HOME_STATISTICS = "rest/app/enterprise/home/statistics";
    public static final String ORG_USER_HOME_ALARM_TYPE = "rest/app/enterprise/home/alarm/statistic";

    //share
    public static final String SHARE_LINK = "/rest/device/locationshare";
    //AMC充值
    public static final String GET_CARD_TYPE_LIST = "/rest/dealer/device/recharge/type/support";
    /**
     * These dealer endpoints share the /rest/dealer prefix; GET_CARD_INFO is also the stem of the
     * card list and transfer paths.
     */
    public static final String GET_DEV_TYPE_LIST = "/rest/dealer/device/type/support";
    public static final String SUBMIT_RENEW = "/rest/dealer/device/recharge";
    public static final String SUBMIT_CARD_INFO = "/rest/dealer/device/import/list";
    public static final String GET_CARD_CHARGE_JOURNAL = "/rest/dealer/recharge/card/list";
    public static final String GET_CARD_INFO = "/rest/dealer/recharge/card";
    public static final String TRANSFER_CARD_INFO = "/rest/dealer/recharge/card/transfer";

}

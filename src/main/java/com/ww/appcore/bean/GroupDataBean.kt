/*
 * Wraps one list row that is either a GroupBean or a device's string map; type records which
 * constructor ran, TYPE_GROUP or TYPE_DEVICE.
 */
package com.ww.appcore.bean

class GroupDataBean {
    /**
     * 类型组
     */
    var group: GroupBean? = null

    /**
     * 类型组下的所属具体设备信息
     */
    var map: Map<String, String>? = null

    /**
     * 数据类型
     */
    var type: Int = TYPE_DEVICE


    constructor(group: GroupBean?) {
        this.group = group
        type = TYPE_GROUP
    }

    constructor(map: Map<String, String>?) {
        this.map = map
        type = TYPE_DEVICE

    }

    companion object {
        /**
         * 组信息
         */
        val TYPE_GROUP = 1001

        /**
         * 设备信息
         */
        val TYPE_DEVICE = 1002

    }

}

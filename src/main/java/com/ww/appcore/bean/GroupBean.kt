/*
 * Holds a device group's id, name, device count and expansion state.
 */
package com.ww.appcore.bean

/**
 * 设备分组
 */
class GroupBean {
    var groupId: Int = 0

    var groupName: String? = null

    /**
     * 分组下的设备数
     */
    var count: Int = 0

    /**
     * 列表中是否展开
     */
    var expand: Boolean = false
}

/*
 * One login record of the log database. The caller supplies the name, the login and log-out times
 * in seconds, and the token.
 */
package com.ww.databaselibrary.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

@Entity
class UserBean {
    constructor(loginName: String?, loginTime: Long, logOutTime: Long, token: String?) {
        this.loginName = loginName
        this.loginTime = loginTime
        this.logOutTime = logOutTime
        this.token = token
    }

    /**
     * Starts at 0 so Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var userId: Long = 0

    var loginName: String? = null

    /**
     * 登录时间（秒）
     */
    var loginTime: Long = 0

    /**
     * 退出时间（秒）
     */
    var logOutTime: Long = 0

    var token: String? = null

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

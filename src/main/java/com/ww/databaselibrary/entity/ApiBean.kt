/*
 * One network request record for the log database, stamped in seconds when created.
 */
package com.ww.databaselibrary.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

@Entity
class ApiBean {
    constructor(apiContent: String?) {
        this.apiContent = apiContent
    }

    /**
     * A value of 0 counts as unset, so each insert gets a new id.
     */
    @PrimaryKey(autoGenerate = true)
    var apiId: Long = 0

    /**
     * 请求时间（秒）
     */
    var apiTime = System.currentTimeMillis() / 1000

    /**
     * 请求内容
     */
    var apiContent: String? = null

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

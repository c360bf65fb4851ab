/*
 * One crash record for the log database. crashTime is stamped in seconds at construction.
 * crashTimeStr is not stored and stays null until init runs on a loaded bean.
 */
package com.ww.databaselibrary.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson

@Entity
class CrashBean {
    constructor(crashType: String?, crashContent: String?) {
        this.crashType = crashType
        this.crashContent = crashContent
    }

    @PrimaryKey(autoGenerate = true)
    var crashId: Long = 0

    /**
     * 异常时间（秒）
     */
    var crashTime = System.currentTimeMillis() / 1000

    /**
     * 异常类型
     */
    var crashType: String? = null

    /**
     * 异常内容
     */
    var crashContent: String? = null

    /**
     * 异常时间，上传日志时可读
     */
    @Ignore
    var crashTimeStr: String? = null

    /**
     * Call this after reading from the database and before toString, so the JSON carries readable
     * time. TimeUtils expects milliseconds, so crashTime 90 becomes 90000.
     */
    fun init() {
        crashTimeStr = TimeUtils.millis2String(crashTime * 1000)
    }

    /**
     * Gson leaves out null fields by default, so crashTimeStr is absent from the JSON until init
     * has run.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}

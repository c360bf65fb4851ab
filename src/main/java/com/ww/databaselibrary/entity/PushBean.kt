package com.ww.databaselibrary.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

@Entity
class PushBean {
    constructor(pushContent: String?, pushTitle: String?, pushName: String?) {
        this.pushContent = pushContent
        this.pushName = pushName
        this.pushTitle = pushTitle
    }

       @PrimaryKey(autoGenerate = true)
    var pushId: Long = 0

    var pushReceiverTime = checkMills(System.currentTimeMillis())


    /**
     * 推送内容
     */
    var pushContent: String? = null
    /**
     * 推送名称
     */
    var pushName: String? = null

    /**
     * 推送标题
     */
    var pushTitle: String? = null

    private fun checkMills(time: Long): Long {
        // A 13-digit value is taken as milliseconds and divided by 1000, so 1234567890123 becomes
        // 1234567890; values of any other length pass unchanged.
        return if (time.toString().length == 13) time / 1000 else time
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

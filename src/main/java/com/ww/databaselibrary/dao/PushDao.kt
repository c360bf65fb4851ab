/*
 * Stores push records and reads or prunes them by pushReceiverTime in seconds. Both bounds are
 * inclusive, so a record received at exactly timeSecond is listed by queryPushList and also
 * removed by deletePush.
 */
package com.ww.databaselibrary.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ww.databaselibrary.entity.PushBean

@Dao
interface PushDao {

    @Insert
    fun insert(entity: PushBean)

    /**
     * 查询指定时间后的推送记录
     * @param timeSecond 秒
     */
    @Query("SELECT * FROM PushBean WHERE pushReceiverTime >= :timeSecond")
    fun queryPushList(timeSecond: Long): List<PushBean>?

    /**
     * 删除指定时间以前的推送记录
     * @param timeSecond 秒
     */
    @Query("DELETE FROM PushBean WHERE pushReceiverTime <= :timeSecond")
    fun deletePush(timeSecond: Long): Int
}

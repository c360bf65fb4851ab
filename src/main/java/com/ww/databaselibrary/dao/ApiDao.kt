/*
 * Room DAO over the apiBean table, where every time argument is compared with apiTime in seconds;
 * queryAll hands back a raw Cursor, which the caller must close.
 */
package com.ww.databaselibrary.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ww.databaselibrary.entity.ApiBean

@Dao
interface ApiDao {

    @Insert
    fun insert(entity: ApiBean)

    /**
     * 查询指定时间后的api记录
     * @param timeSecond 设置的时间戳（秒）
     */
    @Query("SELECT * from apiBean where apiTime >= :timeSecond")
    fun queryList(timeSecond: Long): List<ApiBean>?


    @Query("select * from apiBean")
    fun queryAll(): Cursor


    /**
     *  删除指定时间以前的数据
     * @param  time 秒
     */
    @Query("DELETE from apiBean where apiTime <= :time")
    fun delete(time: Long): Int
}

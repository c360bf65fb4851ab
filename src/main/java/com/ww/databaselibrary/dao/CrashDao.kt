/*
 * Stores crash records and reads or prunes them by crashTime, which holds whole seconds since the
 * epoch as CrashBean sets it. Both bounds are inclusive, so a record at exactly timeSecond is
 * listed by queryCrashList and also removed by deleteCrash. The caller of queryCrashAll owns the
 * returned Cursor and must close it.
 */
package com.ww.databaselibrary.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ww.databaselibrary.entity.CrashBean

@Dao
interface CrashDao {

    @Insert
    fun insert(entity: CrashBean)

    /**
     * 查询指定时间后的异常记录
     * @param timeSecond 秒
     */
    @Query("SELECT * FROM CrashBean WHERE crashTime >= :timeSecond")
    fun queryCrashList(timeSecond: Long): List<CrashBean>?

    @Query("SELECT * FROM CrashBean")
    fun queryCrashAll(): Cursor

    /**
     * 删除指定时间以前的异常记录
     * @param timeSecond 秒
     */
    @Query("DELETE FROM CrashBean WHERE crashTime <= :timeSecond")
    fun deleteCrash(timeSecond: Long): Int
}

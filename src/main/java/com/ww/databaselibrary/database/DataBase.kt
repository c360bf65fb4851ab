/*
 * Holds the one Room database, stored in the file journal.db, behind the four DAOs for crash,
 * user, push and API records. getInstance builds it on first call and returns the same object
 * afterwards.
 */
package com.ww.databaselibrary.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.blankj.utilcode.util.Utils
import com.ww.databaselibrary.dao.ApiDao
import com.ww.databaselibrary.dao.CrashDao
import com.ww.databaselibrary.dao.PushDao
import com.ww.databaselibrary.dao.UserDao
import com.ww.databaselibrary.entity.ApiBean
import com.ww.databaselibrary.entity.CrashBean
import com.ww.databaselibrary.entity.PushBean
import com.ww.databaselibrary.entity.UserBean

/**
 * 日志数据库：异常、用户、推送与网络请求记录
 */
@Database(entities = [CrashBean::class, UserBean::class, PushBean::class, ApiBean::class], version = 1, exportSchema = false)
abstract class DataBase : RoomDatabase() {

    abstract val crashDao: CrashDao

    abstract val pushDao: PushDao

    abstract val apiDao: ApiDao

    abstract val userDao: UserDao

    companion object {
        /**
         * Volatile so that a thread seeing a non-null instance also sees the fully built database.
         */
        @Volatile
        private var instance: DataBase? = null

        @JvmStatic
        fun getInstance(): DataBase {
            // The first check skips the lock once the database exists. The second check inside the
            // lock stops two racing first callers from building it twice.
            return instance ?: synchronized(this) {
                // Utils.getApp() needs Utils.init to have run first. The builder does not allow
                // main-thread queries, so DAO calls must run off the main thread.
                instance ?: Room.databaseBuilder(Utils.getApp(), DataBase::class.java, "journal.db")
                    .build().also { instance = it }
            }
        }
    }
}

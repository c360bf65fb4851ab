/*
 * Wraps the Room database singleton to record crash, push, API and user-login entries and to read
 * them back as one JourBean. Each save runs on its own new Thread, while queryApiJour,
 * queryPushLog and the Cursor queries run on the caller's thread; queryCrashLog calls the first
 * two from its worker thread. Times may be passed in milliseconds or seconds, because checkMills
 * turns any 13-digit value into seconds before it reaches a DAO. Several calls also prune: reading
 * API or push records deletes older rows, and saving or querying crash logs deletes those older
 * than ten days.
 */
package com.ww.databaselibrary.utils

import android.database.Cursor
import android.util.Log
import com.blankj.utilcode.util.TimeUtils
import com.ww.databaselibrary.database.DataBase
import com.ww.databaselibrary.entity.ApiBean
import com.ww.databaselibrary.entity.CrashBean
import com.ww.databaselibrary.entity.JourBean
import com.ww.databaselibrary.entity.PushBean
import com.ww.databaselibrary.entity.UserBean
import com.ww.databaselibrary.interfaces.CrashBeanResultInterface

class DataBaseUtils {

    companion object {

        /**
         * @param type 异常类型
         * @param content 异常内容
         * 保存异常日志
         */
        fun saveCrashLog(type: String?, content: String?) {
            // A new thread is started per call, so the caller returns before the insert; the
            // cleanup at the end starts yet another thread.
            Thread {
                val instance = DataBase.getInstance()
                val crashDao = instance.crashDao
                crashDao?.insert(CrashBean(type, content))
                Log.e(
                    "DataBaseUtils",
                    "数据插入成功=>size=${content?.length}"
                )
                //保存日志的同时清理10天以前的日志
                delete10DayCrashLog()
            }.start()
        }

        /**
         *  推送信息
         */

        fun savePushLog(title: String?, name: String?, content: String?) {
            Thread {
                val instance = DataBase.getInstance()
                val pushDao = instance.pushDao
                // PushBean's constructor takes content first, so the arguments are reordered from
                // this method's title, name, content.
                pushDao?.insert(PushBean(content, title, name))
                Log.e(
                    "DataBaseUtils",
                    "推送数据插入成功=>size=${content?.length}"
                )
            }.start()
        }


        /**
         *  网络请求记录
         */
        fun saveApiJour(content: String?) {
            Thread {
                val instance = DataBase.getInstance()
                val apiDao = instance.apiDao
                apiDao?.insert(ApiBean(content))
                Log.e(
                    "DataBaseUtils",
                    "api数据插入成功=>size=${content?.length}"
                )
            }.start()
        }

        /**
         *  查询网络请求记录
         */
        fun queryApiJour(timeSecond: Long): List<ApiBean>? {
            val instance = DataBase.getInstance()
            val apiDao = instance.apiDao
            // Runs on the calling thread; both DAO calls use the same seconds cutoff, so rows with
            // apiTime at or after it are returned and rows at or before it are then deleted.
            var list = apiDao?.queryList(checkMills(timeSecond))
            //查询api记录即删除
            apiDao?.delete(checkMills(timeSecond))
            return list
        }

        /**
         * @param loginName 用户登录名
         * @param loginTime 用户登录的时间
         * @param logOutTime 用户退出时间(为0时沿用已保存的值)
         * 保存用户数据
         */
        fun saveUserLogin(loginName: String?, loginTime: Long, logOutTime: Long, token: String?) {
            Thread {
                val instance = DataBase.getInstance()
                val userDao = instance.userDao
                // If rows already exist for this login name, the first one's userId is reused so
                // update rewrites that row instead of inserting another.
                val list = userDao?.queryUserList(loginName)
                val userBean = UserBean(loginName, checkMills(loginTime), checkMills(logOutTime), token)
                if (!list.isNullOrEmpty()) {
                    val oldBean = list[0]
                    userBean.userId = oldBean.userId
                    // A zero time survives checkMills (0 has one digit) and keeps the stored
                    // value, so saveUserLogin(name, 0, t, token) retains the old loginTime.
                    if (userBean.loginTime == 0L) {
                        userBean.loginTime = oldBean.loginTime
                    }
                    if (userBean.logOutTime == 0L) {
                        userBean.logOutTime = oldBean.logOutTime
                    }
                    userDao?.update(userBean)
                    Log.e("DataBaseUtils", "用户数据更新成功")
                } else {
                    userDao?.insert(userBean)
                    Log.e("DataBaseUtils", "用户数据插入成功==>${userBean}")
                }
                // All users are read here only to log their count.
                val queryList = userDao?.queryUserList(null)
                Log.e("DataBaseUtils", "查询所有用户数据=>${queryList?.size}")
            }.start()
        }

        /**
         * 查询所有用户
         */
        fun queryUserListCursor(): Cursor? {
            val instance = DataBase.getInstance()
            val userDao = instance.userDao
            // Returns the DAO's Cursor directly, so closing it falls to the caller.
            return userDao?.queryUserListCursor(null)
        }

        /**
         * 查询指定时间后的记录
         * @param loginName 用户登录名
         */
        fun queryCrashLog(loginName: String?, timeSecond: Long, interfaces: () -> CrashBeanResultInterface?) {
            // Everything below, the callback included, runs on this one worker thread, so
            // result(jourBean) is called off the caller's thread.
            Thread {
                val instance = DataBase.getInstance()
                val crashDao = instance.crashDao
                val userDao = instance.userDao
                val userList: List<UserBean>? = userDao?.queryUserList(null)
                //查询推送信息
                val queryPushList = queryPushLog()
                val queryApiJour = queryApiJour(timeSecond)
                val queryList = crashDao?.queryCrashList(checkMills(timeSecond))
                // init is called on each CrashBean before it is packed; what it does is defined in
                // CrashBean.
                queryList?.forEach {
                    it.init()
                }
                var userBean: UserBean? = null
                // Only the first row of the full user list is attached, and an empty list leaves
                // userBean null.
                if (!userList.isNullOrEmpty()) {
                    userBean = userList.first()
                }
                val jourBean = JourBean(userBean, queryList, queryPushList, queryApiJour)
                Log.e("DataBaseUtils", "查询崩溃日志数据${mills2String(checkMills(timeSecond) * 1000)}成功=>${queryList?.size}条")

                // The lambda is called to obtain the listener; if it returns null, no result is
                // delivered, but the cleanup still runs.
                interfaces.invoke()?.result(jourBean)


                //查询的同时，删除10天前的数据
                delete10DayCrashLog()
            }.start()
        }

        /**
         * 查询两天内的记录
         * @param loginName 用户登录名
         */
        fun queryTodayCrashLog(loginName: String?, interfaces: () -> CrashBeanResultInterface?) {
            // Passes milliseconds, now minus 172,800,000 (two days), and queryCrashLog's
            // checkMills turns this 13-digit value into seconds.
            queryCrashLog(loginName, System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000, interfaces)
        }

        /**
         * 查询所有异常记录
         */
        fun queryAllCrashLog(): Cursor? {
            val instance = DataBase.getInstance()
            val crashDao = instance.crashDao
            return crashDao?.queryCrashAll()
        }


        /**
         * 推送信息查询 每次查询的时候删除三天以前的数据
         */
        fun queryPushLog(): List<PushBean>? {
            val instance = DataBase.getInstance()
            val pushDao = instance.pushDao
            // The cutoff is now minus 259,200,000 ms (three days); this product fits in Int before
            // it is subtracted from the Long time.
            val priorMills = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000
            val queryList = pushDao?.queryPushList(checkMills(priorMills))
            //查询删除三天以前的数据
            pushDao?.deletePush(checkMills(priorMills))
            return queryList
        }


        /**
         * 删除10天前的错误日志
         */
        fun delete10DayCrashLog() {
            // Ten days is 864,000,000 ms; deleteCrashLog converts this millisecond cutoff to
            // seconds.
            deleteCrashLog(System.currentTimeMillis() - 10 * 24 * 60 * 60 * 1000)
        }

        /**
         * 获取（day）天之前的时间戳，单位是ms
         */
        private fun getParamsMills(day: Int): Long {
            return System.currentTimeMillis() - day * 24 * 60 * 60 * 1000
        }

        /**
         * 删除小于时间的所有信息
         */
        fun deleteCrashLog(timeSecond: Long) {
            Thread {
                val instance = DataBase.getInstance()
                val crashDao = instance.crashDao
                // deleteCrash gets the cutoff in seconds, and its returned count is logged; for
                // formatting, the log multiplies the seconds back by 1000.
                val deleteCrash = crashDao?.deleteCrash(checkMills(timeSecond))
                Log.e("DataBaseUtils", "删除数据${mills2String(checkMills(timeSecond) * 1000)}成功=>${deleteCrash}条")
            }.start()
        }


        /**
         * Any value with exactly 13 decimal digits is treated as milliseconds, so 1234567890123
         * becomes 1234567890, while a 10-digit seconds value or 0 passes unchanged.
         */
        private fun checkMills(time: Long): Long {
            return if (time.toString().length == 13) time / 1000 else time
        }

        private fun mills2String(mills: Long): String {
            return TimeUtils.millis2String(mills)
        }

    }
}

package com.ww.databaselibrary.entity

/**
 * 日志
 * @param userBean 用户操作信息
 * @param crashList 崩溃信息
 */
class JourBean(var userBean: UserBean?, var crashList: List<CrashBean>?, var pushList: List<PushBean>? = null, var apiList: List<ApiBean>? = null) {

}

/*
 * Serves the crash-log and user records to any client of this ContentProvider. query matches the
 * URI path and returns the Cursor from DataBaseUtils, while insert, update, delete and getType
 * change nothing and return null or 0.
 */
package com.ww.databaselibrary.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.util.Log

class MyContentProvider : ContentProvider(){

    override fun onCreate(): Boolean {
        context?.packageName
        // The authority is the package name plus ".provider", with path "course" mapped to 1 and
        // "commonLog" to 2; mUriMatcher is initialized at construction, so it exists before
        // onCreate runs even though it is declared below.
        mUriMatcher.addURI("${context?.packageName}.provider", "course", 1)
        mUriMatcher.addURI( "${context?.packageName}.provider", "commonLog", 2)
        return true
    }

    /**
     * 匹配provider的uri路径，1为崩溃日志，2为用户
     */
    private val mUriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * @param uri  查询的uri
     * @return 匹配的数据游标，无匹配时为null
     */
    override fun query(uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?): Cursor? {
         // An unmatched URI yields NO_MATCH (-1) and returns null; projection, selection and
         // sortOrder are not passed on.
         val  match = mUriMatcher.match(uri)
        Log.e("--------------------------","========${match}=================================")
        return   when (match) {
            1 -> {//查询崩溃日志
                DataBaseUtils.queryAllCrashLog()
            }
            2-> {//查询用户
                DataBaseUtils.queryUserListCursor()
            }
           else -> {
               null
            }
        }

    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun update(uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<String>?): Int {
        return  0
     }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
     }
}

/*
 * Writes login records and lists them. A null loginName makes the WHERE clause true for every row,
 * so all users come back; otherwise only exact matches do. loginName is not a key, so several rows
 * can share one name.
 */
package com.ww.databaselibrary.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ww.databaselibrary.entity.UserBean

@Dao
interface UserDao {

    @Insert
    fun insert(entity: UserBean)

    /**
     * Room finds the row by its primary key userId, so pass a bean read back from the table; a
     * freshly constructed UserBean still has userId 0.
     */
    @Update
    fun update(entity: UserBean)

    /**
     * @param loginName 登录名，为null时查询所有用户
     */
    @Query("SELECT * FROM UserBean WHERE :loginName IS NULL OR loginName = :loginName")
    fun queryUserList(loginName: String?): List<UserBean>?

    @Query("SELECT * FROM UserBean WHERE :loginName IS NULL OR loginName = :loginName")
    fun queryUserListCursor(loginName: String?): Cursor?
}

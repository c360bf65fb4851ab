/*
 * Writes and reads one crash text file, crashJournal.txt, in the app's external files "crash"
 * directory; saveCrashFile and readFile both go through getCrashFile, which creates the directory
 * and file first if they are missing.
 */
package com.ww.databaselibrary.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

class AppFileUtils {

    companion object {

        fun saveCrashFile(context: Context?, content: String?):String? {
            // Null or empty content returns null and leaves the file untouched.
            if (TextUtils.isEmpty(content)) {
                return null
            }
            val file = getCrashFile(context)
            // With append set to false, earlier content is replaced, so the file keeps only the
            // latest text.
            val saved = FileIOUtils.writeFileFromString(file, content, false)
            Log.e("-------","文件${file.absoluteFile}保存${saved}")
            return file.absolutePath
        }

        private fun getCrashFile(context: Context?): File {
            val file = File("${getCrashDir(context)}/crashJournal.txt")
            FileUtils.createOrExistsFile(file)
            return file
        }

        private fun getCrashDir(context: Context?): File? {
            val file = context?.getExternalFilesDir("crash")
            FileUtils.createOrExistsDir(file)
            return file
        }

        fun readFile(context: Context?) {
            val file = getCrashFile(context)
            val content = FileIOUtils.readFile2String(file, "UTF-8")
            Log.e("-----", content)
        }


    }
}

/*
 * Computes the start and end of the current local day as epoch milliseconds, using the default
 * calendar and time zone.
 */
package com.ww.track.utils

import java.util.Calendar

class DateUtils {
    companion object {
        /**
         * Today in local time as [start, end] epoch milliseconds: 00:00:00.000 and 23:59:59.999.
         */
        fun getToday(): Array<Long> {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val start = calendar.timeInMillis
            // Midnight tomorrow minus 1 ms gives today's last millisecond, even on 23- or 25-hour
            // days.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            return arrayOf(start, calendar.timeInMillis - 1)
        }
    }
}

package com.tornevio.util

import java.util.Calendar
import java.util.Locale

object StringUtil {

    /**
     * Counts up to 9999 as they are; from 10000 on in 万 (10,000) with one decimal, e.g. "1.2万".
     */
    fun numberFormat(count: Int): String {
        if (count < 10000) {
            return count.toString()
        }
        return String.format(Locale.US, "%.1f万", (count / 1000) / 10.0)
    }

    fun isEmail(email: String): Boolean {
        return Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(email)
    }

    /**
     * An 18-character resident ID number: 17 digits, a valid birth date at 7-14 (yyyyMMdd), and the
     * ISO 7064 MOD 11-2 check character (0-9 or X) last.
     */
    fun is18ByteIdCardComplex(idCard: CharSequence): Boolean {
        val id = idCard.toString().uppercase(Locale.US)
        if (!Regex("^\\d{17}[0-9X]$").matches(id)) {
            return false
        }
        val year = id.substring(6, 10).toInt()
        val month = id.substring(10, 12).toInt()
        val day = id.substring(12, 14).toInt()
        val calendar = Calendar.getInstance()
        if (year < 1900 || year > calendar.get(Calendar.YEAR) || month < 1 || month > 12 || day < 1) {
            return false
        }
        calendar.clear()
        calendar.set(year, month - 1, 1)
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false
        }
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val checks = "10X98765432"
        var sum = 0
        for (i in 0 until 17) {
            sum += (id[i] - '0') * weights[i]
        }
        return checks[sum % 11] == id[17]
    }
}

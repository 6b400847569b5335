package com.tornevio.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Key/value store over one preferences file (the app's default preferences, which the
 * application module also provides as sp()). Values are stored by their type.
 */
object SPUtils {

    fun getSharedPreferences(context: Context?): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context ?: Utils.getContext())
    }

    /**
     * Reads key with the type of default (String, Int, Boolean, Long or Float); default when absent.
     */
    operator fun <T> get(context: Context?, key: String, default: T): Any? {
        val sp = getSharedPreferences(context)
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            else -> sp.getString(key, default?.toString())
        }
    }

    /**
     * Writes value under key by its type; a null value removes the key.
     */
    fun put(context: Context?, key: String, value: Any?) {
        val editor = getSharedPreferences(context).edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun remove(context: Context?, key: String) {
        getSharedPreferences(context).edit().remove(key).apply()
    }
}

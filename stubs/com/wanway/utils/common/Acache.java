// Stand-in for the com.wanway utils library's Acache: the app's persistent key-value cache.
package com.wanway.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/**
 * Keeps each value in the app's SharedPreferences under its own type and converts it on reading,
 * so a key written as one type reads back under another: a missing int reads -1, a missing
 * boolean false, a missing string "". A boolean read as int is 1 (true) or -1 (false), and an
 * int read as boolean is true when above 0.
 */
public class Acache {

    private static volatile Acache instance;

    public static Acache get() {
        if (instance == null) {
            synchronized (Acache.class) {
                if (instance == null) {
                    instance = new Acache();
                }
            }
        }
        return instance;
    }

    /** The preferences of the current application, looked up on each use. */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("Acache", Context.MODE_PRIVATE);
    }

    public void setCache(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public String getString(String key) {
        Object value = sp().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = sp().getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : -1;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return 1;
            }
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public boolean getBoolean(String key) {
        Object value = sp().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() > 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            try {
                return Double.parseDouble(text) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /** The stored language code, or the device's language when none is stored. */
    public String getLanguage(String key) {
        String language = getString(key);
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

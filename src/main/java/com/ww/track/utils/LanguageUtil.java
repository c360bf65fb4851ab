package com.ww.track.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.wanway.utils.common.Acache;

import java.util.Locale;

/**
 * The app's language (stored in Acache under "language", the device's when none is stored), the
 * device's language, and the server of the chosen country.
 */
public class LanguageUtil {

    /**
     * A context whose resources resolve in the given language code ("zh", "en", "zh_TW" ...).
     */
    public static Context attachBaseContext(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocaleByLanguage(language));
        return context.createConfigurationContext(configuration);
    }

    /**
     * "zh" is simplified Chinese (China); "xx_YY" or "xx-YY" gives language and country; empty
     * gives the device's locale.
     */
    public static Locale getLocaleByLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        String[] parts = language.split("[_-]");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        if ("zh".equals(parts[0])) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return new Locale(parts[0]);
    }

    private static Locale getAppLocale() {
        return getLocaleByLanguage(Acache.get().getLanguage("language"));
    }

    /**
     * The device's language code, e.g. "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The device is set to Chinese.
     */
    public static boolean isChina() {
        return "zh".equals(getSystemLanguage());
    }

    /**
     * The app is set to Chinese.
     */
    public static boolean isInnerAppChina() {
        return "zh".equals(getAppLocale().getLanguage());
    }

    /**
     * The app's language is written right to left (Arabic, Hebrew ...).
     */
    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(getAppLocale()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The country of the app's language, e.g. "CN" for "zh"; the device's country when the
     * language names none.
     */
    public static String getCountry() {
        String country = getAppLocale().getCountry();
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    /**
     * Points the network layer at the server chosen with the country: the address the country
     * screen stored under "language_ip" becomes "BASE_URL". Nothing changes while none is stored.
     * Returns the country's name in the app's language, for the chooser's label.
     */
    public static String changeIp() {
        String address = Acache.get().getString("language_ip");
        if (!TextUtils.isEmpty(address)) {
            Acache.get().setCache("BASE_URL", address);
        }
        Locale appLocale = getAppLocale();
        return new Locale("", getCountry()).getDisplayCountry(appLocale);
    }
}

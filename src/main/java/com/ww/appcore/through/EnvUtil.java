package com.ww.appcore.through;

import com.ww.appcore.domestic_foreign.callback.IDomesticForeign;
import com.ww.appcore.domestic_foreign.impl.DomesticForeignBuildConfigImpl;

/**
 * Tells the domestic build (Baidu map, Umeng push) from the foreign one (Google map, FCM). The
 * answer comes from the build's IDomesticForeign implementation.
 */
public class EnvUtil {

    private static final IDomesticForeign DOMESTIC_FOREIGN = new DomesticForeignBuildConfigImpl();

    public static boolean isDomestic() {
        return DOMESTIC_FOREIGN.isDomestic();
    }
}

package com.ww.appcore.domestic_foreign.callback;

/**
 * Domestic or foreign build.
 */
public interface IDomesticForeign {

    boolean isDomestic();
}

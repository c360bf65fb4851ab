/*
 * Implements IDomesticForeign with a fixed answer: isDomestic always returns true.
 */
package com.ww.appcore.domestic_foreign.impl;

import com.ww.appcore.domestic_foreign.callback.IDomesticForeign;

public class DomesticForeignBuildConfigImpl implements IDomesticForeign {


    @Override
    public boolean isDomestic() {
        return true;
    }

}

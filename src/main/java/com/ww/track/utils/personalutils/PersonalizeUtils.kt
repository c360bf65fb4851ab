package com.ww.track.utils.personalutils

import com.ww.track.Personalize

/**
 * The brand switches of this build, read from [Personalize].
 */
class PersonalizeUtils private constructor() {

    private val personalize = Personalize()

    /** The language and country choosers are hidden. */
    fun getCloseLanguage(): Boolean = personalize.closeLanguage

    /** The map-engine switch is hidden. */
    fun getCloseMapSelect(): Boolean = personalize.closeMap

    /** The business (manager) tab is never offered, whatever the account type. */
    fun getCloseBusinessPermission(): Boolean = personalize.closeBusinessPermission

    fun getIchacheAppType(): Int = personalize.ichacheappType

    /** Navigation to a device runs inside the app. */
    fun getIsAppNavi(): Boolean = personalize.isAppNavi

    companion object {
        val instance: PersonalizeUtils by lazy { PersonalizeUtils() }
    }
}

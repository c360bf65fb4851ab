package com.ww.appcore.context

import android.app.Application

/**
 * Base of the app's Application, reachable from any module through [app].
 */
open class AppBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    /**
     * Initialisation that must wait for the user's consent to the privacy terms. SplashActivity
     * calls it when the user agrees. Nothing in this build waits for consent, so it does nothing.
     */
    open fun callApplicationInitializerDelayed() {
    }

    companion object {
        lateinit var app: AppBaseApplication
            private set
    }
}

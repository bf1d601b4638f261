/*
 * On process start, stores the application context first, then initialises AdsManager and the ad
 * client with AdConfigUpdater.
 */
package com.taldario.vast

import adclient.AdsClient
import android.app.Application
import app.dialogs.AdConfigUpdater
import base.AppContext
import com.taldario.vast.helpers.AdsManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.set(this)
        AdsManager.init()
        AdsClient.getInstance().initialize(this, AdConfigUpdater.INSTANCE)
    }
}

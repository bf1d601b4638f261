/*
 * Relays d_2 callbacks to AdsManager: c and e reload the interstitial through loadInterstitialAd,
 * e sets adShowing true and a clears it.
 */
package com.taldario.vast.helpers

import base.BaseActivity
import t4.d_2

class AdEventListener(
    private val manager: AdsManager,
    private val activity: BaseActivity<*>,
) : d_2() {
    override fun c(error: t4.a_2) {
        manager.loadInterstitialAd(activity)
    }

    override fun e() {
        manager.run {
            adShowing = true
            loadInterstitialAd(activity)
        }
    }

    override fun a() {
        manager.adShowing = false
    }
}

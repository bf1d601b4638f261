// Stand-in for the ads SDK's rewarded interstitial ad: a show runs the display callback, then the reward.
package i5

import android.app.Activity

class a_2(adUnitId: String) : c5.a_2(adUnitId) {
    fun d(activity: Activity, onReward: () -> Unit) {
        d(activity)
        onReward()
    }
}

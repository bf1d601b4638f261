package app.dialogs

import ads.AdEventListener
import ads.LoadError

/**
 * Also handles only onFailedToLoad, leaving every other event to the base class.
 */
class AdsShowFailureListener : AdEventListener() {

    override fun onFailedToLoad(error: LoadError) {
        // failures are ignored
    }
}

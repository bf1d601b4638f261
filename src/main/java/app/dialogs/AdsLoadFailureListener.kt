/*
 * Receives ad load failures and leaves them unhandled.
 */
package app.dialogs

import ads.AdEventListener
import ads.LoadError

class AdsLoadFailureListener : AdEventListener() {

    override fun onFailedToLoad(error: LoadError) {
        // failures are ignored
    }
}

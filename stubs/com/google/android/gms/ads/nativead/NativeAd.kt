// Stand-in for the ads SDK's native ad.
package com.google.android.gms.ads.nativead

/**
 * The ads SDK's NativeAd is abstract and comes only from its ad loader, but this one is built
 * directly from an ad unit id.
 */
class NativeAd(val adUnitId: String)

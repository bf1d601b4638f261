// Stand-in for the billing library's product details.
package com.android.billingclient.api

/**
 * Takes the sku directly, whereas the billing library's SkuDetails is built from a JSON string and
 * reads its sku from it.
 */
class SkuDetails(val sku: String)

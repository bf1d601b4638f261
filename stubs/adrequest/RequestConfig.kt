// Stand-in for the ads SDK's request configuration.
package adrequest

class RequestConfig(
    @JvmField val childDirected: Int,
    @JvmField val underAgeOfConsent: Int,
    @JvmField val contentRating: String?,
    @JvmField val testDevices: List<String>,
)

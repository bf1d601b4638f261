// Stand-in for the ads SDK's listener types that DelegatingListener fans events out to, and the types
// StreamExtractor names.
package app.listener

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import dispatch.ListenerRefs

/**
 * Declares listener interfaces and event types, plus actions that each bind one listener method
 * and its arguments so ListenerRefs.callIfPresent can run them against whatever listener a slot
 * holds. BaseProxy starts each request parcel with its interface token and sends it as a blocking
 * transaction. It rethrows any exception the remote side wrote into the reply and recycles both
 * parcels, so a parcel passed to sendRequest must not be reused. ParcelUtil writes 0 for an absent
 * value, or 1 before a present one.
 */
abstract class AdListenerBase {
    open fun onAdFailed() {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdLeftApp() {}
    open fun onAdLoaded() {}
    open fun onAdImpression() {}
}

interface InterstitialListener {
    fun onAdEvent(adEvent: AdEvent)
    fun onAdResult(adResult: AdEvent)
}

interface AppEventListener {
    fun onPublisherEvent(adRequest: AdRequest, action: String, extra: String)
}

interface RewardListener {
    fun onAdRequest(requestInfo: AdRequestInfo)
}

interface VideoListener {
    fun onVideoStarted()
    fun onVideoEnded()
}

interface PublisherListener

interface Callback {
    fun handleCallback(callback: Callback)
}

interface ListenerMarker

interface AdListener {
    @Throws(RemoteException::class) fun onAdResult(adResult: AdEvent)
    @Throws(RemoteException::class) fun onAdResultCode(code: Int)
    @Throws(RemoteException::class) fun onAdLeftApp()
}

interface FullScreenListener {
    @Throws(RemoteException::class) fun onAdEvent(adEvent: AdEvent)
    @Throws(RemoteException::class) fun onAdEventCode(code: Int)
    @Throws(RemoteException::class) fun onPublisherEvent(adRequest: AdRequest, code: Int)
    @Throws(RemoteException::class) fun onAdOpened()
    @Throws(RemoteException::class) fun onAdClosed()
    @Throws(RemoteException::class) fun onAdAfterClosed()
    @Throws(RemoteException::class) fun onImpression()
}

interface AdLoadListener {
    @Throws(RemoteException::class) fun onAdResultCode(code: Int)
    @Throws(RemoteException::class) fun onPublisherEvent(adRequest: AdRequest, code: Int)
    @Throws(RemoteException::class) fun onAdOpened()
    @Throws(RemoteException::class) fun onAdClosed()
    @Throws(RemoteException::class) fun onAdLeftApp()
    @Throws(RemoteException::class) fun onAdLoaded()
    @Throws(RemoteException::class) fun onVideoStarted()
    @Throws(RemoteException::class) fun onVideoEnded()
}

interface AppEventCallback

interface AdMetadataCallback

interface SharedListener {
    @Throws(RemoteException::class) fun onAdRequest(requestInfo: AdRequestInfo, code: Int)
}

interface AdController {
    fun onOpened()
}

class AdEvent(@JvmField val code: Int)

class AdRequestInfo

interface AdRequest : Parcelable

/** A request written as its name and value, like its parcel. */
class BasicAdRequest(name: String, value: String) : AdRequestParcel(name, value), AdRequest

open class AdRequestParcel(@JvmField val name: String, @JvmField val value: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }
}

/** A proxy to a remote listener: requests carry its interface token and go out as binder transactions. */
open class BaseProxy(private val remote: IBinder, private val descriptor: String) {
    fun obtainRequest(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    @Throws(RemoteException::class)
    fun sendRequest(code: Int, data: Parcel) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}

object ParcelUtil {
    /** Writes 1 and the value, or 0 for none. */
    @JvmStatic
    fun writeValue(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}

class RequestInfoAction(private val requestInfo: AdRequestInfo, private val code: Int) : ListenerRefs.Action<SharedListener> {
    override fun call(listener: SharedListener) = listener.onAdRequest(requestInfo, code)
}

class PublisherEventAction(private val adRequest: AdRequest, private val code: Int) : ListenerRefs.Action<FullScreenListener> {
    override fun call(listener: FullScreenListener) = listener.onPublisherEvent(adRequest, code)
}

class PublisherLoadAction(private val adRequest: AdRequest, private val code: Int) : ListenerRefs.Action<AdLoadListener> {
    override fun call(listener: AdLoadListener) = listener.onPublisherEvent(adRequest, code)
}

object OpenedAction : ListenerRefs.Action<FullScreenListener> {
    override fun call(listener: FullScreenListener) = listener.onAdOpened()
}

object ClosedAction : ListenerRefs.Action<FullScreenListener> {
    override fun call(listener: FullScreenListener) = listener.onAdClosed()
}

object AfterClosedAction : ListenerRefs.Action<FullScreenListener> {
    override fun call(listener: FullScreenListener) = listener.onAdAfterClosed()
}

object LeftAppAction : ListenerRefs.Action<AdListener> {
    override fun call(listener: AdListener) = listener.onAdLeftApp()
}

interface TrackOutput

interface StreamInput

interface SampleBuffer

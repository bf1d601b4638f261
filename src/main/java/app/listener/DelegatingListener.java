/*
 * Fans out ad lifecycle, publisher and video callbacks to listener slots held in AtomicReferences,
 * and to an AdController that hears of openings. Each event method reads a slot with get() at the
 * moment it dispatches, so slots can be set or cleared from other threads between calls. Direct
 * calls are wrapped so that a RemoteException is logged as an error and a NullPointerException as
 * a warning. The other calls pass a slot and an action object to ListenerRefs.callIfPresent. The
 * order of targets within each method is fixed by the code.
 */
package app.listener;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

// Forwards each ad callback to whichever listeners are currently set. A failing
// listener is logged and never stops the remaining listeners from being called.
public final class DelegatingListener extends AdListenerBase
    implements InterstitialListener, AppEventListener, RewardListener, VideoListener,
               PublisherListener, Callback, ListenerMarker {

    // Listener slots; each dispatch reads the current value and skips empty slots.
    public final AtomicReference<AdListenerBase> mainListener = new AtomicReference<>();
    public final AtomicReference<AdListener> adListener = new AtomicReference<>();
    public final AtomicReference<FullScreenListener> fullScreenListener = new AtomicReference<>();
    public final AtomicReference<AdLoadListener> adLoadListener = new AtomicReference<>();
    public final AtomicReference<AppEventCallback> appEventListener = new AtomicReference<>();
    public final AtomicReference<AdMetadataCallback> adMetadataListener = new AtomicReference<>();
    public final AtomicReference<SharedListener> sharedListener = new AtomicReference<>();

    /**
     * Hears of openings before any listener does in onAdOpened; it is the only collaborator not
     * held in a slot, so it cannot be swapped after construction.
     */
    public final AdController controller;

    /**
     * The controller is stored as given; onAdOpened calls it outside any try block, so it must be
     * non-null before that method runs.
     */
    public DelegatingListener(AdController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onAdEvent(AdEvent adEvent) {
        // Reads the slot once into a local, so the null check and the call use the same listener
        // even if another thread swaps the slot in between.
        FullScreenListener fullScreenListener = this.fullScreenListener.get();
        if (fullScreenListener != null) {
            try {
                fullScreenListener.onAdEvent(adEvent);
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }

        // The slot is read again rather than reusing the local, so if it was replaced after the
        // first call, this call goes to the new listener; separate try blocks keep a failure in
        // onAdEvent from skipping onAdEventCode.
        FullScreenListener fullScreenListener2 = this.fullScreenListener.get();
        if (fullScreenListener2 != null) {
            try {
                fullScreenListener2.onAdEventCode(adEvent.code);
            } catch (RemoteException e2) {
                logging.AdLog.error("#007 Could not call remote method.", e2);
            } catch (NullPointerException e3) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e3);
            }
        }
    }

    @Override
    public final void onAdResult(AdEvent adResult) {
        // The code is read once up front and passed to both code-only callbacks, so adListener and
        // adLoadListener receive the same int.
        int adResultCode = adResult.code;
        AdListener adListener = this.adListener.get();
        if (adListener != null) {
            try {
                adListener.onAdResult(adResult);
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }

        AdListener adListener2 = this.adListener.get();
        if (adListener2 != null) {
            try {
                adListener2.onAdResultCode(adResultCode);
            } catch (RemoteException e3) {
                logging.AdLog.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }

        // Only the code, not the full event, reaches the load listener.
        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onAdResultCode(adResultCode);
            } catch (RemoteException e5) {
                logging.AdLog.error("#007 Could not call remote method.", e5);
            } catch (NullPointerException e6) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e6);
            }
        }
    }

    @Override
    public final void onAdRequest(AdRequestInfo requestInfo) {
        // Only the shared listener hears of requests, with the request info wrapped in a
        // RequestInfoAction.
        dispatch.ListenerRefs.callIfPresent(this.sharedListener,
                new RequestInfoAction(requestInfo, 4));
    }

    @Override
    public final void onPublisherEvent(AdRequest adRequest, String action, String extra) {
        // Targets run in this order: full-screen listener, app-event callback, load listener,
        // metadata callback; action and extra reach only the two callbacks that are written as
        // parcels.
        dispatch.ListenerRefs.callIfPresent(this.fullScreenListener,
                new PublisherEventAction(adRequest, 9));

        AppEventCallback appEventCallback = this.appEventListener.get();
        if (appEventCallback != null) {
            try {
                // The app-event callback gets an AdRequestParcel built from the request's name and
                // value, so here the request must be a BasicAdRequest and the callback a
                // BaseProxy.
                BasicAdRequest basicRequest = (BasicAdRequest) adRequest;
                AdRequestParcel adRequestParcel = new AdRequestParcel(basicRequest.name, basicRequest.value);
                BaseProxy appEventCallbackProxy = (BaseProxy) appEventCallback;
                // The parcel is written by hand with the value first, then action, then extra, and
                // that write order is the layout the request carries.
                Parcel parcel = appEventCallbackProxy.obtainRequest();
                ParcelUtil.writeValue(parcel, adRequestParcel);
                parcel.writeString(action);
                parcel.writeString(extra);
                appEventCallbackProxy.sendRequest(2, parcel);
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }

        dispatch.ListenerRefs.callIfPresent(this.adLoadListener,
                new PublisherLoadAction(adRequest, 8));

        AdMetadataCallback adMetadataCallback = this.adMetadataListener.get();
        if (adMetadataCallback != null) {
            try {
                // Unlike the app-event path, the raw AdRequest is written instead of a name and
                // value copy, followed by the same two strings and the same request code.
                BaseProxy adMetadataCallbackProxy = (BaseProxy) adMetadataCallback;
                Parcel parcel2 = adMetadataCallbackProxy.obtainRequest();
                ParcelUtil.writeValue(parcel2, adRequest);
                parcel2.writeString(action);
                parcel2.writeString(extra);
                adMetadataCallbackProxy.sendRequest(2, parcel2);
            } catch (RemoteException e3) {
                logging.AdLog.error("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        // The controller is updated first and outside the try blocks, so an exception from it
        // keeps the listeners from hearing of the opening.
        this.controller.onOpened();

        dispatch.ListenerRefs.callIfPresent(this.fullScreenListener, OpenedAction.INSTANCE);

        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onAdOpened();
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    @Override
    public final void onAdClosed() {
        // Closing reaches the full-screen listener twice, through ClosedAction before the load
        // listener and AfterClosedAction after it.
        dispatch.ListenerRefs.callIfPresent(this.fullScreenListener, ClosedAction.INSTANCE);

        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onAdClosed();
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }

        dispatch.ListenerRefs.callIfPresent(this.fullScreenListener, AfterClosedAction.INSTANCE);
    }

    @Override
    public final void onAdLeftApp() {
        // Leaving the app is sent to the adListener slot, not the full-screen one, and then to the
        // load listener.
        dispatch.ListenerRefs.callIfPresent(this.adListener, LeftAppAction.INSTANCE);

        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onAdLeftApp();
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onAdLoaded();
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    @Override
    public final void onAdFailed() {
        // Failure goes only to the main listener slot; the lambda calls onAdFailed on whatever
        // AdListenerBase is set there.
        dispatch.ListenerRefs.callIfPresent(this.mainListener,
                (AdListenerBase listener) -> {
                    listener.onAdFailed();
                });
    }

    @Override
    public final void onAdImpression() {
        // An impression reaches only the full-screen listener, through its onImpression method.
        dispatch.ListenerRefs.callIfPresent(this.fullScreenListener,
                (FullScreenListener listener) -> {
                    listener.onImpression();
                });
    }

    @Override
    public final void onVideoStarted() {
        // Video start and end events reach only the load listener, each in its own try block.
        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onVideoStarted();
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    @Override
    public final void onVideoEnded() {
        AdLoadListener adLoadListener = this.adLoadListener.get();
        if (adLoadListener != null) {
            try {
                adLoadListener.onVideoEnded();
            } catch (RemoteException e) {
                logging.AdLog.error("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                logging.AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    // Unsupported: always throws a NullPointerException.
    @Override
    public final void handleCallback(Callback callback) {
        throw new NullPointerException();
    }

}

/*
 * Rebuilds the shared ads client's request configuration when a config update arrives. The
 * singleton INSTANCE is the listener, and each call replaces AdsClient.requestConfig with a new
 * RequestConfig built around the current test device ids.
 */
package app.dialogs;

import adclient.AdsClient;
import adinit.ConfigUpdate;
import adinit.ConfigUpdateListener;
import adrequest.RequestConfig;

import com.taldario.vast.helpers.AdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Copies the test device ids from AdsManager into a new request configuration and stores it
 * on the shared ads client.
 */
public final class AdConfigUpdater implements ConfigUpdateListener {

  public static final AdConfigUpdater INSTANCE = new AdConfigUpdater();

  @Override
  public void onConfigUpdated(ConfigUpdate configUpdate) {

    // A new list is filled, so later changes to AdsManager.testDeviceIds do not reach the stored
    // configuration; a null source leaves the list empty.
    List<String> testDevices = new ArrayList<>();

    List<String> testDeviceIds = AdsManager.testDeviceIds;

    if (testDeviceIds != null) {
      testDevices.addAll(testDeviceIds);
    }

    RequestConfig newConfiguration =
            new RequestConfig(-1, -1, null, testDevices);
    AdsClient adsClient = AdsClient.getInstance();
    Objects.requireNonNull(adsClient);
    // The read and the swap happen under adsClient.lock, so other holders of that lock see either
    // the old or the new configuration.
    synchronized (adsClient.lock) {
      RequestConfig existingConfiguration = adsClient.requestConfig;
      adsClient.requestConfig = newConfiguration;
      if (adsClient.delegate != null) {
        Objects.requireNonNull(existingConfiguration);
      }
    }
  }
}

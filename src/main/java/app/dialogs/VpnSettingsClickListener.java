/*
 * Dialog button listener that opens the system VPN settings screen from the stored context.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.taldario.vast.R;

import kotlin.jvm.internal.Intrinsics;

public final class VpnSettingsClickListener implements DialogInterface.OnClickListener {
  public final Context context;

  public VpnSettingsClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(context, "$context");
    try {
      // If no activity handles this settings action, the ActivityNotFoundException is caught and a
      // short toast is shown instead of crashing the click.
      context.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
    } catch (ActivityNotFoundException unused) {
      Toast.makeText(context, R.string.no_app_event, Toast.LENGTH_SHORT).show();
    }
  }
}

/*
 * Dialog button listener that opens this app's store listing, built from the context's package
 * name.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.taldario.vast.R;

import kotlin.jvm.internal.Intrinsics;

public final class StoreClickListener implements DialogInterface.OnClickListener {
  public final Context context;

  public StoreClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(context, "$context");
    try {
      // The market: scheme is tried first; if no activity handles it, the same listing is opened
      // as a web URL. If that also fails, a short toast is shown instead of letting the exception
      // escape.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    } catch (ActivityNotFoundException unused) {
      try {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
      } catch (ActivityNotFoundException unused2) {
        Toast.makeText(context, R.string.no_app_event, Toast.LENGTH_SHORT).show();
      }
    }
  }
}

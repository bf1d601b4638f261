/*
 * Dialog button listener that runs the stored reload callback when clicked, whatever button or
 * dialog sent the click; a null callback fails the parameter check before invoke.
 */
package app.dialogs;

import android.content.DialogInterface;

import callbacks.DialogCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadClickListener implements DialogInterface.OnClickListener {

  public final DialogCallback reloadCallback;

  public ReloadClickListener(DialogCallback reloadCallback) {
    this.reloadCallback = reloadCallback;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(reloadCallback, "$reloadForm");
    reloadCallback.invoke();
  }
}

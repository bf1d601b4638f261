/*
 * Dialog button listener that runs the stored DialogCallback on a click, ignoring which dialog or
 * button fired it; a null callback fails the check before invoke.
 */
package app.dialogs;

import android.content.DialogInterface;

import callbacks.DialogCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

  public final DialogCallback callback;

  public ConfirmClickListener(DialogCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(callback, "$okBtnClicked");
    callback.invoke();
  }
}

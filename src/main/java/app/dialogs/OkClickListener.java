/*
 * Dialog button listener that invokes the stored DialogCallback on any click, whichever button or
 * dialog sent it; a null callback throws at the check before invoke.
 */
package app.dialogs;

import android.content.DialogInterface;

import callbacks.DialogCallback;

import kotlin.jvm.internal.Intrinsics;

public final class OkClickListener implements DialogInterface.OnClickListener {

  public final DialogCallback callback;

  public OkClickListener(DialogCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(callback, "$okBtnClicked");
    callback.invoke();
  }
}

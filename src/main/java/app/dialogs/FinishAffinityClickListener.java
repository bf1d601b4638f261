/*
 * Dialog button listener that calls finishAffinity on the stored activity, closing it and the
 * activities below it in its task with the same affinity; a null activity fails the check first.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishAffinityClickListener implements DialogInterface.OnClickListener {

  public final AppCompatActivity activity;

  public FinishAffinityClickListener(AppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(activity, "$activity");
    activity.finishAffinity();
  }
}

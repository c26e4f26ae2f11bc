/*
 * Shows the locked-desktop dialog at most once at a time. When the context is the Launcher, its
 * isAlreadyOpenLockDialog flag is set before the dialog shows and cleared on dismiss, and callers
 * pass that flag back in as alreadyOpen. Choosing Unlock stores the unlock flag in SettingData and
 * closes the dialog.
 */
package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

public class UIUtil {

    /** Says the desktop is locked, unless already open; Unlock unlocks it until it is locked again. */
    public static void showDesktopLockDialog(final Context context, boolean alreadyOpen) {
        if (alreadyOpen) {
            return;
        }
        // Any other context still gets the dialog, but without the open-dialog bookkeeping.
        final Launcher launcher = context instanceof Launcher ? (Launcher) context : null;
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.desktop_locked_title).setMessage(R.string.desktop_locked_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.desktop_unlock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Written before dismiss(), so the dismiss path and everything after it
                        // see the desktop as unlocked.
                        SettingData.setDesktopUnLockDesktop(context, true);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // The flag is cleared on dismiss rather than in a button handler, so the
                        // Unlock path, which calls dismiss(), also resets it.
                        if (launcher != null) {
                            launcher.isAlreadyOpenLockDialog = false;
                        }
                    }
                });
        if (launcher != null) {
            // Set before show(), so the flag is already true for the whole time the dialog is
            // visible.
            launcher.isAlreadyOpenLockDialog = true;
        }
        dialog.show();
    }
}

/*
 * Handles the OK button of the backup dialog. An empty name is refused with a toast. Otherwise
 * BackupUtil writes a backup under the typed name; on failure an error toast shows and the
 * directory of that name under the backup base path is deleted, so no partial backup remains.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.util.BackupUtil;
import com.welrovan.os14.launcher.util.FileUtil;

final class BackupOkClickListener implements View.OnClickListener {
    final EditText backupTitle;
    final Context context;
    final MaterialDialog dialog;

    BackupOkClickListener(EditText backupTitle, Context context, MaterialDialog dialog) {
        super();
        this.backupTitle = backupTitle;
        this.context = context;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // An empty name shows a toast and returns early, leaving the dialog open for another try.
        if(TextUtils.isEmpty(new StringBuilder().append(this.backupTitle.getText()).toString())) {
            Context ctx = this.context;
            // The toast duration 0 is Toast.LENGTH_SHORT.
            android.widget.Toast.makeText(ctx, ctx.getString(R.string.pref_file_name_not_none), 0).show();
            return;
        }

        try {
            BackupUtil.backupData(this.context, "" + this.backupTitle.getText());
        }
        catch(Exception e) {
            Context ctx = this.context;
            Toast.makeText(ctx, ctx.getString(R.string.pref_error), 0).show();
            // The path is built from the same text the backup used: the base path, a slash, then
            // the title.
            BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.backupTitle.getText());
        }

        // Reached after success or a caught failure, so the dialog closes either way.
        this.dialog.dismiss();
    }
}

/*
 * Acts on a choice from the edit-item selection dialog. Position 0 restores the default icon,
 * positions 1 to 3 open an image picker, position 4 opens a theme chooser, and any other position
 * does nothing. The dialog is dismissed first in every case.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.theme.ThemeChooser;

final class EditItemClickListener implements AdapterView.OnItemClickListener {

    final EditItemInfo owner;
    final MaterialDialog selectDialog;

    EditItemClickListener(EditItemInfo editItemInfo, MaterialDialog materialDialog) {
        owner = editItemInfo;
        selectDialog = materialDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectDialog.dismiss();
        if (position == 0) {
            EditItemInfo.setDefaultIcon(owner);
        }else {
            // Position 1 also sets the image-pick flag. Positions 1 and 3 turn cropping off only
            // when a circle crop was not requested, while position 2 leaves isNoCrop unchanged.
            // All three then continue to the picker below.
            if (position == 1) {
                EditItemInfo.setImagePickFlag(owner);
                owner.isNoCrop = !owner.isCropAsCircle;
            }else if (position == 3) {
                owner.isNoCrop = !owner.isCropAsCircle;
            }else if (position == 4) {
                ThemeChooser chooser = new ThemeChooser();
                chooser.init();
                EditItemThemeListener listener = new EditItemThemeListener(this);
                chooser.show(owner.mLauncher, listener);
                // The theme listener takes over from here, so the image picker is skipped.
                return;
            }else if (position != 2) {
                return;
            }
            try {
                Intent intent = new Intent().setType("image/*");
                // KitKat and later use ACTION_PICK, and older versions use ACTION_GET_CONTENT. The
                // result returns under REQUEST_PICK_IMAGE, and a failure to start is silently
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_PICK);
                }else {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                }
                Intent chooserIntent = Intent.createChooser(intent, owner.mLauncher.getString(R.string.select_image));
                Utilities.startActivityForResultSafely(owner.mLauncher, chooserIntent, EditItemInfo.REQUEST_PICK_IMAGE);
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Confirms the uninstall-protection password dialog on ProtectSetting. A non-empty entry is saved
 * as password in the private uninstallationProof preferences. Then awaitingAdminResult is set and
 * the device admin request starts. An empty entry only shows a toast.
 */
package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class ProtectSettingEnableDialogListener
    implements DialogInterface.OnClickListener
{
    ProtectSettingEnableDialogListener(ProtectSetting protectsetting)
    {
        super();
        activity = protectsetting;
    }

    @SuppressLint({"NewApi"})
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Only emptiness is checked, so even a one-character password is saved.
        if(!activity.passwordEdit.getText().toString().isEmpty()) {
            String password = activity.passwordEdit.getText().toString();
            ProtectSetting.helper.putString(ProtectSetting.dialogContext, "uninstallationProof", "password", password, Context.MODE_PRIVATE);
            activity.awaitingAdminResult = true;
            // the consent screen answers later: ProtectSetting.onActivityResult checks the admin then
            activity.requestAdmin();
        }
        else {
            // Returning here leaves the saved password and the admin state as they were.
            Toast.makeText(ProtectSetting.dialogContext, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", 600).show();
            return;
        }
    }


    final ProtectSetting activity;
}

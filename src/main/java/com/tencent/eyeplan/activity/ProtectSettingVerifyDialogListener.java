/*
 * Checks the password typed in the ProtectSetting dialog against the one saved under
 * uninstallationProof. An exact match shows a toast and calls deactivateAdmin, while a wrong or
 * empty entry only shows a toast.
 */
package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

class ProtectSettingVerifyDialogListener
    implements DialogInterface.OnClickListener
{
    ProtectSettingVerifyDialogListener(ProtectSetting protectsetting)
    {
        super();
        activity = protectsetting;
    }

    @SuppressLint({"NewApi"})
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(!activity.passwordEdit.getText().toString().isEmpty()) {
            // equals is exact and case-sensitive, with no trimming of spaces.
            if(activity.passwordEdit.getText().toString().equals(ProtectSetting.helper.getString(ProtectSetting.dialogContext, "uninstallationProof", "password"))) {
                Toast.makeText(ProtectSetting.dialogContext, "\u5BC6\u7801\u6B63\u786E", 600).show();
                activity.deactivateAdmin();
            }
            else {
                Toast.makeText(ProtectSetting.dialogContext, "\u5BC6\u7801\u9519\u8BEF", 600).show();
            }
        }
        else {
            Toast.makeText(ProtectSetting.dialogContext, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", 600).show();
            // The empty case also sets awaitingAdminResult, the same flag the enable dialog sets
            // before requestAdmin.
            activity.awaitingAdminResult = true;
        }
    }

    final ProtectSetting activity;
}

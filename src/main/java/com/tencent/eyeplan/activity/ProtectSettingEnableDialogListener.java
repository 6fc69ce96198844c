package com.tencent.eyeplan.activity;

import android.annotation.SuppressLint;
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
        if(!activity.passwordEdit.getText().toString().isEmpty()) {
            String password = activity.passwordEdit.getText().toString();
            ProtectSetting.helper.putString(ProtectSetting.dialogContext, "uninstallationProof", "password", password, 0);
            activity.adminActiveFlag = true;
            activity.requestAdmin();
        try
        {
            Thread.sleep(2000L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        }
        else {
            Toast.makeText(ProtectSetting.dialogContext, "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A", 600).show();
            return;
        }

        if (!activity.isAdminActive(ProtectSetting.devicePolicyManager, ProtectSetting.adminComponent)) {
            Toast.makeText(ProtectSetting.dialogContext, "\u6CA1\u6709\u5F00\u542F\u9632\u5378\u8F7D\u529F\u80FD", 600).show();
            return;
        }
        else {
            Toast.makeText(ProtectSetting.dialogContext, "\u5F00\u542F\u9632\u5378\u8F7D\u6210\u529F", 600).show();
            return;
        }
    }


    final ProtectSetting activity;
}

/*
 * Button listener for a ProtectSetting dialog whose onClick makes no change to the dialog, the
 * screen or any stored setting.
 */
package com.tencent.eyeplan.activity;

import android.content.DialogInterface;

class ProtectSettingCancelDialogListener
    implements DialogInterface.OnClickListener
{
    ProtectSettingCancelDialogListener(ProtectSetting protectsetting)
    {
        super();
        activity = protectsetting;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final ProtectSetting activity;
}

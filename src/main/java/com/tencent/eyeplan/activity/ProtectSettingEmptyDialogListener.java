/*
 * Dialog button listener kept by ProtectSetting; its onClick does nothing, so that button changes
 * no screen state or saved value.
 */
package com.tencent.eyeplan.activity;

import android.content.DialogInterface;

class ProtectSettingEmptyDialogListener
    implements DialogInterface.OnClickListener
{
    ProtectSettingEmptyDialogListener(ProtectSetting protectsetting)
    {
        super();
        activity = protectsetting;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final ProtectSetting activity;
}

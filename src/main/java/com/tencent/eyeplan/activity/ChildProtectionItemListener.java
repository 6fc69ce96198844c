/*
 * Opens the activity named by owner.actionNames at the tapped position: position 0 goes through
 * ActivityLauncher with a page title extra, most others through reflection and an Intent.
 */
package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.eyeplan.lock.ActivityLauncher;

class ChildProtectionItemListener implements AdapterView.OnItemClickListener {
    final ChildProtection owner;

    ChildProtectionItemListener(ChildProtection owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on position 3 does nothing.
        if (position == 3) {
        } else {
            String clsName = owner.actionNames[position];
            if (position == 0) {
                //修改密码
                new ActivityLauncher().launchActivityWithValue(owner.context, "com.tencent.eyeplan.activity." + owner.actionNames[position], "PAGE_TITLE",
                        "密码修改");
            } else {
                try {
                    // The array entry must name a class in this package; otherwise the stack trace
                    // is printed and nothing opens.
                    Class clsActivity = Class.forName("com.tencent.eyeplan.activity." + clsName);
                    Intent intent = new Intent(owner.context, clsActivity);
                    // NO_HISTORY keeps the opened activity off the back stack once the user leaves
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    owner.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

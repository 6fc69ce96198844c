/*
 * Reacts to the second time-scope switch: shows or hides its start and end rows, saves ON or OFF
 * under TimeScope2Switch in the EyePlanPassword preferences, and starts or stops the lock service.
 */
package com.tencent.eyeplan.activity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.eyeplan.lock.LockServiceController;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ServiceChecker;

class TimeScope2SwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	final ProtectionTimeScope owner;

	TimeScope2SwitchListener(ProtectionTimeScope owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceUtil util = new PreferenceUtil();
		if (isChecked == true) {
			owner.scope2StartRow.setVisibility(View.VISIBLE);
			owner.scope2EndRow.setVisibility(View.VISIBLE);
			util.putString(owner.context, "EyePlanPassword",
					"TimeScope2Switch",
					"ON", Context.MODE_PRIVATE);

			// Starts the lock service only when ServiceChecker doesn't report LockTask as running.
			if (ServiceChecker.isServiceRunning(owner.context,
					"com.tencent.eyeplan.service.LockTask", 30) == false) {
				LockServiceController.startLockService();
			}
		} else {
			// INVISIBLE rather than GONE keeps the rows' space in the layout.
			owner.scope2StartRow.setVisibility(View.INVISIBLE);
			owner.scope2EndRow.setVisibility(View.INVISIBLE);
			util.putString(owner.context, "EyePlanPassword",
					"TimeScope2Switch",
					"OFF", Context.MODE_PRIVATE);

			// The stop path runs only when LockTask isn't reported running, and then only if the
			// first switch is OFF or was never saved.
			if (ServiceChecker.isServiceRunning(owner.context,
					"com.tencent.eyeplan.service.LockTask", 30) == false) {
				String timeScope1Switch = util.getString2(owner.context, "EyePlanPassword",
					"TimeScope1Switch");
				// A missing TimeScope1Switch value counts as off, so the service is stopped in
				// that case too.
				if (timeScope1Switch == null) {
					LockServiceController.stopLockService();
				} else {
					if (timeScope1Switch.equals("OFF")) {
						LockServiceController.stopLockService();
					}
				}
			}
		}
	}
}

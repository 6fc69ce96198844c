package com.tencent.eyeplan.activity;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of one ChildProtection row; the static one holds the switch of row 3.
 */
class ProtectionRowHolder {
	ImageView icon;
	TextView title;
	TextView description;
	/**
	 * Only rows 2 and 3 leave this switch visible.
	 */
	CompoundButton switchCheck;

	final ChildProtection owner;

	ProtectionRowHolder(ChildProtection owner) {
		this.owner = owner;
	}
}

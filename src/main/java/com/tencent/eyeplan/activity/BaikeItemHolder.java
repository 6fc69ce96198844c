/*
 * Pairs a title TextView with the Baike object whose row it shows.
 */
package com.tencent.eyeplan.activity;

import android.widget.TextView;

class BaikeItemHolder {
	public TextView titleView;
	
	final Baike baike;
	
	BaikeItemHolder(Baike baike) {
		this.baike = baike;
	}
}

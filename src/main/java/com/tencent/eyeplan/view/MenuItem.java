package com.tencent.eyeplan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出窗体列表项
 */
public class MenuItem {
	
	public CharSequence title;
	public Drawable icon;
	
	/**
	 * The icon is loaded from resources once, when the item is built.
	 */
	public MenuItem(Context context, CharSequence title, int resourceId){
		this.title = title;
		icon = context.getResources().getDrawable(resourceId);
	}
	
}

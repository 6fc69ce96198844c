package com.tencent.eyeplan.view;

/**
 * 列表项事件监听接口
 */
 public interface OnItemSelectListener
 
{
	 /** 列表项选中事件  */
	 public void onItemSelected(MenuItem menuitem, int i);
	 
}

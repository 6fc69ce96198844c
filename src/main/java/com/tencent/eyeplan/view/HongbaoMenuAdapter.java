package com.tencent.eyeplan.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

 /**
 * 弹出窗体列表适配器
 */
 class HongbaoMenuAdapter extends BaseAdapter
{
 	
	 HongbaoMenuAdapter(HongbaoPopupWindow popup)
	 {
		 this.owner= popup;
	 }

    final HongbaoPopupWindow owner;

	/**
	 * Recycled views are reused as they are. Text, icon and padding are set on every call, so
	 * reused rows show the current item.
	 */
	public View getView(int i, View view, ViewGroup viewgroup)
    {
        TextView textview;
        if(view == null)
        {
            textview = new TextView(owner.context);
            textview.setTextColor(owner.context.getResources().getColor(android.R.color.white));
            // Size is in scaled pixels, the unit setTextSize uses by default.
            textview.setTextSize(14F);
            // The CENTER_VERTICAL call that follows replaces this gravity.
            textview.setGravity(3);
            
            textview.setGravity(Gravity.CENTER_VERTICAL);
            // Padding here and the drawable gap below are raw pixels, not scaled by density.
            textview.setPadding(0, 10, 0, 10);
            textview.setSingleLine(true);
        } else
        {
            textview = (TextView)view;
        }
        // Items are read from the popup's list on each call, so the count and contents follow that
        // list.
        MenuItem menuitem = (MenuItem)owner.items.get(i);
        textview.setText(menuitem.title);
        textview.setCompoundDrawablePadding(10);
        textview.setCompoundDrawablesWithIntrinsicBounds(menuitem.icon, null, null, null);
        return textview;
    }

    /**
     * The position serves as the id, so an id names a row slot, not a particular item.
     */
    public long getItemId(int i)
    {
        return i;
    }

    public Object getItem(int i)
    {
        return owner.items.get(i);
    }

    /**
     * An empty items list gives an empty menu.
     */
    public int getCount()
    {
        return owner.items.size();
    }
    
    
}

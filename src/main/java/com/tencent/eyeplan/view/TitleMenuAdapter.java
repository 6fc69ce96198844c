/*
 * Shows the title popup's items as single-line white text rows, each with the item's icon on the
 * left. Count, items and ids are read straight from the popup's items list.
 */
package com.tencent.eyeplan.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TitleMenuAdapter extends BaseAdapter {
    final TitlePopupWindow titlePopup;

    TitleMenuAdapter(TitlePopupWindow titlePopup) {
        this.titlePopup = titlePopup;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        TextView textView;
        // A new TextView is styled only when no recycled view is passed. A recycled one keeps its
        // styling and just gets new text and icon below.
        if (view == null) {
            textView = new TextView(this.titlePopup.context);
            textView.setTextColor(this.titlePopup.context.getResources().getColor(android.R.color.white));
            textView.setTextSize(14.0f);
            textView.setGravity(3);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(0, 10, 0, 10);
            textView.setSingleLine(true);
        } else {
            textView = (TextView) view;
        }
        MenuItem item = (MenuItem) this.titlePopup.items.get(index);
        textView.setText(item.title);
        textView.setCompoundDrawablePadding(10);
        // Null for the other three sides leaves only a left drawable; an item with a null icon
        // shows text alone.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        return textView;
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return this.titlePopup.items.get(i);
    }

    @Override
    public int getCount() {
        return this.titlePopup.items.size();
    }
}

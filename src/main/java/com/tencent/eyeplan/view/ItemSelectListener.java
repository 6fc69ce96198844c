/*
 * Callback that receives the index of a selected item.
 */
package com.tencent.eyeplan.view;

public interface ItemSelectListener {
    void onItemSelected(int index);
}

/*
 * Callback told which MenuItem the title popup closed on, with its position.
 */
package com.tencent.eyeplan.view;

public interface TitleSelectListener {
    void onItemPicked(MenuItem menuItem, int i);
}

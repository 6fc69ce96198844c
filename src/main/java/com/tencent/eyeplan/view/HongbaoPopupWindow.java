package com.tencent.eyeplan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huyan.share.R;
import com.tencent.eyeplan.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Popup menu whose rows come from items; clicks go through HongbaoItemClickListener.
 */
public class HongbaoPopupWindow extends PopupWindow
{
	ArrayList items;
	protected final int offset;
	Context context;
	OnItemSelectListener selectListener;
	private ListView listView;
	private int screenWidth;
	private Rect anchorRect;
	private final int[] location;
	private int gravity;
	private boolean needsRefresh;

	/**
	 * Width and height fix the popup's size in pixels. Until addItem runs, show finds no adapter
	 * set and the list stays empty.
	 */
	public HongbaoPopupWindow(Context context, int width, int height)
	{
		super(context);
		offset = 10;
		anchorRect = new Rect();
		location = new int[2];
		gravity = 0;
		items = new ArrayList();
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		screenWidth = ScreenUtil.getScreenWidth(this.context);
		setWidth(width);
		setHeight(height);
		// A background drawable is set so that touches outside the popup can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		// Inflating with a null parent drops the layout params of the layout's root; the size
		// comes from setWidth and setHeight.
		setContentView(LayoutInflater.from(this.context).inflate(R.layout.title_popup, null));
		// initViews looks up the list in the content view, so it must run after setContentView.
		initViews();
	}

	private void initViews()
	{
		listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setOnItemClickListener(new HongbaoItemClickListener(this));
	}

	public void show(View view)
	{
		view.getLocationOnScreen(location);
		// the popup is placed at 7% of the screen height
		location[1] = (int) (ScreenUtil.getScreenHeight(context) * 0.07D);
		// The anchor keeps the view's x but takes the fixed y: on a 1920-pixel-high screen, 134,
		// so the bottom is 134 plus the view's height.
		anchorRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		// The adapter is rebuilt only after addItem changed the list, not on every show.
		if (needsRefresh)
			refreshAdapter();
		// Puts the popup's left edge half its width plus 10 left of the screen's right edge, and
		// its top at the anchor's bottom edge.
		showAtLocation(view, gravity, (screenWidth - 10) - getWidth() / 2, anchorRect.bottom);
	}

	private void refreshAdapter()
	{
		needsRefresh = false;
		// Clear the flag first; the new adapter reads the current items list.
		listView.setAdapter(new HongbaoMenuAdapter(this));
	}

	public void addItem(MenuItem menuItem)
	{
		// Null items are ignored and do not force a rebuild.
		if (menuItem != null)
		{
			// The list only grows; this class has no way to remove an item.
			items.add(menuItem);
			needsRefresh = true;
		}
	}

}

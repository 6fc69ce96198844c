/*
 * Dropdown menu popup for the title bar. Callers add MenuItems with addItem, which marks the list
 * dirty, and showAt rebuilds the adapter only when it is dirty. The popup then appears near the
 * right edge, just below a band at 8% of screen height. TitleItemClickListener and
 * TitleMenuAdapter read the package-private context, items and listener fields directly.
 */
package com.tencent.eyeplan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huyan.share.R;
import com.tencent.eyeplan.EyePlanApplication;
import com.tencent.eyeplan.lock.LockState;
import com.tencent.eyeplan.util.AppSession;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.util.ScreenUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class TitlePopupWindow extends PopupWindow {
    private IWXAPI api;
    private boolean dirty;
    private ListView list;
    protected final int margin;
    private Rect anchorRect;
    private int screenWidth;
    TitleSelectListener listener;
    Context context = null;
    private final int[] location = new int[2];
    private int gravity = 0;
    ArrayList items = new ArrayList();

    public TitlePopupWindow(Context context, int width, int height) {
        super(context);
        this.margin = 10;
        this.anchorRect = new Rect();
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.screenWidth = ScreenUtil.getScreenWidth(this.context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.title_popup, null));
        initList();
    }

    private void initList() {
        this.list = (ListView) getContentView().findViewById(R.id.title_list);
        this.list.setOnItemClickListener(new TitleItemClickListener(this));
    }

    public void showAt(View followerPanel) {
        followerPanel.getLocationOnScreen(this.location);
        // The anchor's screen x is kept, but y is replaced by 8% of screen height. On a
        // 1920-px-high screen, location[1] becomes 153.
        this.location[1] = (int) (ScreenUtil.getScreenHeight(this.context) * 0.08d);
        this.anchorRect.set(this.location[0], this.location[1], this.location[0] + followerPanel.getWidth(), this.location[1] + followerPanel.getHeight());
        // Rebuilding only after items change stops repeated showAt calls from recreating the
        // adapter every time.
        if (this.dirty) {
            refreshAdapter();
        }
        // x is screen width minus 10 minus half the popup width; a 1080 screen and a 400 popup
        // give 870. y is the anchor rect's bottom, the 8% line plus the anchor's height.
        showAtLocation(followerPanel, this.gravity, this.screenWidth - 10 - (getWidth() / 2), this.anchorRect.bottom);
    }

    private void refreshAdapter() {
        this.dirty = false;
        this.list.setAdapter(new TitleMenuAdapter(this));
    }

    public void addItem(MenuItem item) {
        // Null items are dropped, so the adapter's MenuItem casts never see null.
        if (item != null) {
            this.items.add(item);
            this.dirty = true;
        }
    }

    public void registerWeChat() {
        this.api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        AppSession.begin(this.context);
        AppSession.finish(this.context);
        // Stores TRUE_STRING under WX_LOGIN_FROM_MY_PROFILE_KEY in the WeChat user-info
        // preferences.
        new PreferenceUtil().putString(EyePlanApplication.getContext(), EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.WX_LOGIN_FROM_MY_PROFILE_KEY, EyePlanConstants.TRUE_STRING, 0);
        // Setting the flag makes the next row-0 pick in TitleItemClickListener open the profile
        // activity; lastLockTime takes the current time.
        LockState.isLaunchPending = true;
        LockState.lastLockTime = System.currentTimeMillis();
    }
}

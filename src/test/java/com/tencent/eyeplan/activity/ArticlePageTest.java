package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.EyePlanConstants;
import com.tencent.eyeplan.util.PreferenceUtil;
import com.tencent.eyeplan.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the menu's 功能介绍 opens the article page; its share signs in first, then shares the page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {
	@Test
	public void articlePageShowsAndShares() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btMore).performClick();
		((ListView) main.popupWindow.getContentView().findViewById(R.id.title_list)).performItemClick(null, 1, 1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The URL extra is what the page must both load and share.
		String url = intent.getStringExtra("URL");
		WebViewWithShareWx page = Robolectric.buildActivity(WebViewWithShareWx.class, intent).setup().get();
		assertEquals("功能介绍", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.tvArticle));
		assertEquals(url, web.getLastLoadedUrl());

		// the page's progress shows on the bar until it is loaded
		ProgressBar bar = page.findViewById(R.id.myProgressBar);
		// The WebView argument is null, so the chrome client must not use it.
		web.getWebChromeClient().onProgressChanged(null, 40);
		assertEquals(40, bar.getProgress());
		web.getWebChromeClient().onProgressChanged(null, 100);
		assertEquals(View.INVISIBLE, bar.getVisibility());

		// not signed in: share asks WeChat to sign in, whose answer comes to WXEntryActivity
		WXAPIFactory.sentRequests.clear();
		page.findViewById(R.id.ivShare).performClick();
		assertTrue(WXAPIFactory.sentRequests.get(0) instanceof SendAuth.Req);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Only the sign-in request is sent, and no share goes out before signing in.
		assertEquals(1, WXAPIFactory.sentRequests.size());

		// signed in: the page goes to Moments with the article's title
		new PreferenceUtil().putString(page, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY, "小明");
		page.findViewById(R.id.ivShare).performClick();
		// Index 1 is the share, sent after the sign-in request at index 0.
		BaseReq sent = WXAPIFactory.sentRequests.get(1);
		SendMessageToWX.Req share = (SendMessageToWX.Req) sent;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
		assertEquals(url, share.message.mediaObject.webpageUrl);
		assertEquals(intent.getStringExtra("TITLE"), share.message.title);

		page.findViewById(R.id.ivBack).performClick();
		assertTrue(page.isFinishing());
	}
}

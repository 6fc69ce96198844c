package com.tencent.eyeplan.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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

/** Job 4: 功能介绍 opens the article page; its share signs in first, then shares the page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {
	static final String URL = "http://articles.example/feature-intro";
	static final String TITLE = "眼萌  2.3 Android版功能介绍";

	@Test
	public void articlePageShowsAndShares() {
		// the extras the popup's row 1 starts it with
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewWithShareWx.class)
				.putExtra("PAGE_TITLE", "功能介绍").putExtra("URL", URL).putExtra("TITLE", TITLE);
		WebViewWithShareWx page = Robolectric.buildActivity(WebViewWithShareWx.class, intent).setup().get();
		assertEquals("功能介绍", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.tvArticle));
		assertEquals(URL, web.getLastLoadedUrl());

		// the page's progress shows on the bar until it is loaded
		ProgressBar bar = page.findViewById(R.id.myProgressBar);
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
		assertEquals(1, WXAPIFactory.sentRequests.size());

		// signed in: the page goes to Moments with the article's title
		new PreferenceUtil().putString(page, EyePlanConstants.WX_USER_INFO_PREF_NAME, EyePlanConstants.NICKNAME_KEY, "小明");
		page.findViewById(R.id.ivShare).performClick();
		BaseReq sent = WXAPIFactory.sentRequests.get(1);
		SendMessageToWX.Req share = (SendMessageToWX.Req) sent;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
		assertEquals(URL, share.message.mediaObject.webpageUrl);
		assertEquals(TITLE, share.message.title);

		page.findViewById(R.id.ivBack).performClick();
		assertTrue(page.isFinishing());
	}
}

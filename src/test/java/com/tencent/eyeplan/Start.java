package com.tencent.eyeplan;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start (README: mvn -q test -Pstart): launches the manifest's launcher
 * activity through its lifecycle, draws its window to target/screen.png and prints the texts on
 * screen, and starts the services the app asks for; the app's server stand-in runs meanwhile. -Dclick=id1,id2 clicks those views in turn and shows each screen they start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	/**
	 * Keyed by class name, so a service started twice is created once and given a second start.
	 */
	private final Map<String, Service> services = new HashMap<String, Service>();

	@Test
	public void start() throws Exception {
		// Started before any screen is built, so it is running when the first screen comes up.
		server.AppServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty()) {
			System.out.println("The manifest marks no launcher activity.");
			return;
		}
		// Only the first launcher match is shown. setClassName makes the intent explicit, so that
		// show can load the class from its component.
		Intent intent = main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Activity activity = show(intent);
		String clicks = System.getProperty("click", "");
		// An empty or absent property splits to one empty id, which is skipped, as are empty ids
		// between commas.
		for (String id : clicks.split(",")) {
			if (id.isEmpty()) {
				continue;
			}
			// getIdentifier returns 0 for an unknown name, and findViewById is then not asked. A
			// missing view ends the run and drops the ids after it.
			int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
			View view = res == 0 ? null : activity.findViewById(res);
			if (view == null) {
				System.out.println("No view " + id + " on this screen.");
				return;
			}
			view.performClick();
			startServices();
			// A click that starts no activity leaves the same screen, which is drawn and printed
			// again. Otherwise the started screen is the one the next id is looked up on.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				print(activity);
				continue;
			}
			activity = show(next);
		}
	}

	/**
	 * Runs the intent's activity through setup and then starts the services it asked for, so their
	 * effects are on screen before it is drawn.
	 */
	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		startServices();
		print(activity);
		return activity;
	}

	/** The host's part for services: each one the app asks for is created once and given its start. */
	private void startServices() throws Exception {
		// a second of the app's time, so that what a click starts (a page scroll) settles
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Intent next;
		// Each queued start is taken off once. A start with no component, that is an implicit
		// intent, is dropped.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = next.getComponent() == null ? null : next.getComponent().getClassName();
			if (name == null) {
				continue;
			}
			Service service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create().get();
				services.put(name, service);
			}
			// The start id is the number of distinct services so far, so it grows with each new
			// service and not with each start.
			service.onStartCommand(next, 0, services.size());
			// Runs what the service posted before the next queued start is taken.
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
	}

	/**
	 * 720x1280 px is the configured 360x640 dp at xhdpi (x2). The file is named by the activity's
	 * simple name, so showing the same screen again overwrites its picture.
	 */
	private void print(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getName() + " (" + file + ")");
		texts(root);
	}

	/**
	 * Prints non-empty texts depth first, in child order. A view that is not VISIBLE hides its
	 * whole subtree.
	 */
	private void texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

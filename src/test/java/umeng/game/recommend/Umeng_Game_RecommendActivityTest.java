/*
 * Launches whichever activity the app's launcher intent names, fully set up, and counts the rows
 * in featured_icon_container that were built from the recommendApps parameter.
 */
package umeng.game.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zc.candy.world.R;

import org.cocos2dx.cpp.OnlineParams;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher activity, started from the manifest, lists the recommended apps that are not
 * installed.
 */
@RunWith(RobolectricTestRunner.class)
public class Umeng_Game_RecommendActivityTest {

	@Rule
	public final OnlineParams onlineParams = new OnlineParams();

	private static LinearLayout launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zc.candy.world");
		// Resolved from the launch intent, so the test follows whichever class the manifest marks
		// as launcher; with none, getLaunchIntentForPackage gives null and this line throws.
		Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so rows added in any of
		// these are present.
		Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
		return activity.findViewById(R.id.featured_icon_container);
	}

	@Test
	public void showsAppsNotInstalledAndOpensTheirMarketPage() throws Exception {
		// The array is a string value inside the outer JSON, so its quotes are escaped once for
		// that JSON and once more for Java.
		onlineParams.set("{\"recommendApps\":\"[{\\\"recommendPackage\\\":\\\"com.example.farm\\\",\\\"recommendTitle\\\":\\\"Candy Farm\\\"},"
				+ "{\\\"recommendPackage\\\":\\\"com.example.jump\\\",\\\"recommendTitle\\\":\\\"Jelly Jump\\\"},"
				+ "{\\\"recommendPackage\\\":\\\"com.example.pop\\\",\\\"recommendTitle\\\":\\\"Pop Star\\\"}]\"}");
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.jump";
		// With jump installed, farm and pop remain, at children 0 and 1 in array order.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

		LinearLayout container = launch();
		assertEquals(2, container.getChildCount());
		assertEquals("Candy Farm", ((TextView) container.getChildAt(0)).getText().toString());
		assertEquals("Pop Star", ((TextView) container.getChildAt(1)).getText().toString());

		// Tapping the second row must open pop's page, showing that each row keeps its own
		// package.
		container.getChildAt(1).performClick();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.example.pop", market.getDataString());
	}

	@Test
	public void emptyParameterLeavesTheScreenEmpty() throws Exception {
		// With no parameters file set, the launch still succeeds and no row is added.
		assertEquals(0, launch().getChildCount());
	}
}

/*
 * Turns the online parameter recommendApps into tappable rows. After refreshing the parameters, it
 * parses the value as a JSON array. For each app that MyReceiver does not report as installed, it
 * appends a TextView whose tap passes that package to MyReceiver.gotoMarketAddress. The activity's
 * layout must already hold featured_icon_container.
 */
package umeng.game.recommend.china;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zc.candy.world.R;

import org.cocos2dx.cpp.MyReceiver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the featured icon view with the apps recommended in the online parameter recommendApps,
 * a JSON array of objects with the keys recommendPackage and recommendTitle.
 */
public class UmDataLoadManager {

	private static final String RECOMMEND_APPS_ONLINE_KEY = "recommendApps";//推荐应用 在线参数的键
	private static final String RECOMMNED_PACKAGENAME = "recommendPackage";
	private static final String RECOMMEND_TITLE = "recommendTitle";

	private static UmDataLoadManager instance;

	public static synchronized UmDataLoadManager getInstance() {
		if (instance == null) {
			instance = new UmDataLoadManager();
		}
		return instance;
	}

	/**
	 * Adds an entry to the activity's featured icon view for each recommended app that is not
	 * installed; tapping it opens that app's market page.
	 */
	public void recommendApps(final Activity activity) {
		MobclickAgent.updateOnlineConfig(activity);
		String recommendApps = MobclickAgent.getConfigParams(activity, RECOMMEND_APPS_ONLINE_KEY);
		LinearLayout container = activity.findViewById(R.id.featured_icon_container);
		try {
			// An empty or non-array value throws here, so no row is added; a bad entry later ends
			// the loop but keeps the rows added before it.
			JSONArray apps = new JSONArray(recommendApps);
			for (int i = 0; i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				final String recommendPackage = app.getString(RECOMMNED_PACKAGENAME);
				// The package is read before this check, so a missing recommendPackage always
				// throws, while an installed app with no title is skipped quietly; with farm, jump
				// (installed) and pop, rows come out as farm then pop.
				if (MyReceiver.isPackageInstalled(activity, recommendPackage)) {
					continue;
				}
				TextView entry = new TextView(activity);
				entry.setText(app.getString(RECOMMEND_TITLE));
				entry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push, 0, 0, 0);
				entry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new MyReceiver().gotoMarketAddress(activity, recommendPackage);
					}
				});
				// Rows are only appended, never cleared, so a second call adds a second copy of
				// each.
				container.addView(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Shows the featured-icon layout and asks the UmDataLoadManager singleton to load recommended apps
 * into this activity.
 */
package umeng.game.recommend;

import android.app.Activity;
import android.os.Bundle;

import com.zc.candy.world.R;

import umeng.game.recommend.china.UmDataLoadManager;

public class Umeng_Game_RecommendActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adc_featured_icon_view);
		UmDataLoadManager.getInstance().recommendApps(this);
	}
	
}

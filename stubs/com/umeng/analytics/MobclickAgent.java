package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's analytics SDK, which no registry here serves: only its online
 * parameters. They are a JSON object of name to value, read from the URL in the system
 * property umeng.online.config (a file: URL or a loopback http URL) instead of Umeng's server.
 */
public class MobclickAgent {

	private static final String CONFIG_URL_PROPERTY = "umeng.online.config";
	private static final String ONLINE_CONFIG_PERFERENCE = "umeng_online_config";

	/**
	 * Fetches the online parameters and keeps them in place of the last ones. With no URL set,
	 * or when the read fails, what is kept stays.
	 */
	public static void updateOnlineConfig(Context context) {
		String configUrl = System.getProperty(CONFIG_URL_PROPERTY);
		if (configUrl == null) {
			return;
		}
		// Reads and stores synchronously, so a getConfigParams call right after sees the new
		// values; Umeng's SDK fetches in the background, so such a call may still see the older
		// values.
		try (InputStream in = new URL(configUrl).openStream()) {
			JSONObject params = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			SharedPreferences.Editor editor = onlineConfig(context).edit().clear();
			for (Iterator<String> names = params.keys(); names.hasNext();) {
				String name = names.next();
				editor.putString(name, params.getString(name));
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the kept value of the parameter, "" when there is none
	 */
	public static String getConfigParams(Context context, String name) {
		return onlineConfig(context).getString(name, "");
	}

	private static SharedPreferences onlineConfig(Context context) {
		return context.getSharedPreferences(ONLINE_CONFIG_PERFERENCE, Context.MODE_PRIVATE);
	}
}

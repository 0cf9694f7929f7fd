/*
 * Writes the JSON to a temporary file and puts that file's URI in umeng.online.config for
 * MobclickAgent.updateOnlineConfig. after clears the property, so the next test starts with no URL
 * and updateOnlineConfig returns at once.
 */
package org.cocos2dx.cpp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;

/**
 * Points the Umeng stand-in at an online parameters file that the test writes, and unsets it after.
 */
public class OnlineParams extends ExternalResource {

	private static final String CONFIG_URL_PROPERTY = "umeng.online.config";

	public void set(String json) throws IOException {
		File file = File.createTempFile("online", ".json");
		file.deleteOnExit();
		Files.writeString(file.toPath(), json);
		System.setProperty(CONFIG_URL_PROPERTY, file.toURI().toString());
	}

	@Override
	protected void after() {
		System.clearProperty(CONFIG_URL_PROPERTY);
	}
}

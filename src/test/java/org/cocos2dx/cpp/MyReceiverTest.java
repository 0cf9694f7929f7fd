/*
 * Drives MyReceiver as JPush would: pushMessage broadcasts the JSON payload and then runs the main
 * looper so the receiver has finished before anything is checked. Every check reads the
 * notification under one fixed id, so a payload that is dropped leaves that id empty.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A JPush custom message, broadcast as JPush delivers it, reaches MyReceiver through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	/**
	 * The tests find the notification under this id alone, so MyReceiver must post it here.
	 */
	private static final int NOTIFYCATION_ID = 123456789;

	private final Application application = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));

	private void pushMessage(String payload) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		// Android matches an intent filter only if the filter declares every category the intent
		// carries, so this category must be one the receiver's filter lists.
		intent.addCategory("com.zc.candy.world");
		intent.putExtra(JPushInterface.EXTRA_EXTRA, payload);
		application.sendBroadcast(intent);
		// Delivery is queued on the main looper, so idling it runs onReceive before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messageShowsNotificationWhoseTapOpensMarketPage() throws Exception {
		pushMessage("{\"recommendTitle\":\"Candy Farm\",\"recommendMessage\":\"Try it\",\"recommendPackage\":\"com.example.farm\"}");

		Notification notification = notifications.getNotification(NOTIFYCATION_ID);
		assertEquals("Candy Farm", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Try it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Sending the content intent starts the market activity. The mask checks only
		// FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from outside one.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(application).getNextStartedActivity();
		assertEquals("market://details?id=com.example.farm", market.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void incompletePayloadOrInstalledPackageShowsNothing() {
		// recommendMessage is missing, so nothing is posted.
		pushMessage("{\"recommendTitle\":\"Candy Farm\",\"recommendPackage\":\"com.example.farm\"}");
		assertNull(notifications.getNotification(NOTIFYCATION_ID));

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.farm";
		shadowOf(application.getPackageManager()).installPackage(installed);
		// The same full payload as the first test now yields nothing, only because the package
		// counts as installed.
		pushMessage("{\"recommendTitle\":\"Candy Farm\",\"recommendMessage\":\"Try it\",\"recommendPackage\":\"com.example.farm\"}");
		assertNull(notifications.getNotification(NOTIFYCATION_ID));
	}
}

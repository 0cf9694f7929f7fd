package cn.jpush.android.api;

/**
 * Stand-in for JPush's Android SDK, which no registry here serves: only the names MyReceiver
 * reads. JPush's push server is not rebuilt; the broadcast it would deliver is sent with
 * Context.sendBroadcast.
 */
public class JPushInterface {

	/**
	 * Action of the broadcast that carries a custom message.
	 */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	/**
	 * Extra holding the custom message's JSON payload.
	 */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}

/*
 * Shows a notification that recommends an app and opens its market page when the notification is
 * tapped. When JPush delivers a custom message, the JSON in its extra gives a title, a message and
 * a package name. If all three are non-empty and that package is not installed, a single
 * auto-cancelling notification is posted. Tapping it broadcasts ACTION_MT, with the package name
 * as an extra, back to this receiver. The receiver then sends the user to the market details page
 * for that package.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zc.candy.world.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	
	/**
	 * 点击了通知时发出的广播
	 */
	private static final String ACTION_MT="com.mt.action.org";
	
	
	/**
	 * The ID is fixed, so each new recommendation replaces the one already shown instead of adding
	 * a second notification.
	 */
	private static final int NOTIFYCATION_ID=123456789;

	private static final String TAG = "MyReceiver";
	
	/**
	 * These keys name the fields of the pushed JSON, and RECOMMNED_PACKAGENAME also keys the
	 * package extra on the click intent.
	 */
	private static final String RECOMMNED_PACKAGENAME = "recommendPackage";
	private static final String RECOMMEND_TITLE = "recommendTitle";
	private static final String RECOMMEND_MESSAGE = "recommendMessage";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (ACTION_MT.equals(intent.getAction())) {
			startRecommend(context,intent);
		}
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            resolveRecommed(context,bundle);
        } 
    }
	
	
	
	private void resolveRecommed(Context context,Bundle bundle) {
		if (bundle!=null) {
			//传进来的message 现在放在extra当中，
			String recommendInfo=bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject jsonObject=new JSONObject(recommendInfo);
				if (jsonObject!=null) {
					// getString throws JSONException when a key is missing, so an incomplete
					// payload ends in the catch and no notification is shown.
					String recommendMessage=jsonObject.getString(RECOMMEND_MESSAGE);//拿到描述
					String recommendPackage=jsonObject.getString(RECOMMNED_PACKAGENAME);//拿到包名
					String recommendTitle=jsonObject.getString(RECOMMEND_TITLE);
					
					// The install check comes last, so the package manager is only queried for
					// payloads that have all three fields.
					if (!TextUtils.isEmpty(recommendMessage)
							&&!TextUtils.isEmpty(recommendPackage)
							&&!TextUtils.isEmpty(recommendTitle)
							&&!isPackageInstalled(context,recommendPackage)) {
						 //显示通知栏
			             showRecommendNotifycation(context,recommendTitle,recommendMessage,recommendPackage,R.drawable.ic_push);
					}
				}
           
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}


	public static void showRecommendNotifycation(Context context,String title,String message,String packageName,int iconID) {
		NotificationManager mNotificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification=new Notification( iconID, message, System.currentTimeMillis() );
		
        Intent i = new Intent(ACTION_MT);  
        i.putExtra(RECOMMNED_PACKAGENAME, packageName);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extra
		// with the latest package name.
		PendingIntent conPendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);  
		notification.setLatestEventInfo(context, title,message,conPendingIntent);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL ;
	    mNotificationManager.notify(NOTIFYCATION_ID, notification);
	}


	
	
	
    private void startRecommend(Context context,Intent intent) {
    	String packageString=intent.getStringExtra(RECOMMNED_PACKAGENAME);
    	// If the extra is missing or empty, nothing is opened.
    	if (!TextUtils.isEmpty(packageString)) {
    		gotoMarketAddress(context,packageString);
		}
	}
    
    public void gotoMarketAddress(Context context,String destId) {
		try {
			Uri uri = Uri.parse("market://details?id=" +destId);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is required because a receiver's context is not an Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.addCategory(Intent.CATEGORY_BROWSABLE);
			context.startActivity(it);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            
            // Bundle.getString returns null for values that are not strings, so those keys print
            // as null.
            sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
        }
        return sb.toString();
    }
    
    public static boolean isPackageInstalled(Context context, String packageName)  
    {  
        boolean installed=false;  
        PackageManager pckManager = context.getPackageManager();  
        try  
        {  
            // Flags 0 ask only for basic info, and an uninstalled package throws
            // NameNotFoundException, which the catch below turns into false.
            PackageInfo packageInfo = pckManager.getPackageInfo(packageName, 0);  
            if(packageInfo !=null){  
            	installed=true;  
            }  
        } catch (PackageManager.NameNotFoundException e)  
        {  
            installed=false;  
        }  
        return installed;  
    }  
	
}

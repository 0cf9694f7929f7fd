/*
 * Supplies ad unit IDs and the chosen ad platform from a cache in the default SharedPreferences,
 * which is refreshed from Umeng online config. Each getter first asks Umeng to update its online
 * config. It then reads the cached value, falling back to a built-in constant when the value is
 * missing or empty. After that it fetches the matching online parameter and, if that is non-empty,
 * writes it to the cache. So a newly published value is returned only on the next call, and the
 * current call still returns what was cached before.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class UmengAdsUtil {
	
	/**
	 * DEFUALT_ADS equals ADMOB_ADS, and the platform preference falls back to it, so
	 * isShowFacebookAds stays false until a stored value equals FACEBOOK_ADS.
	 */
	private static final String DEFUALT_ADS = "admobAds";//默认广告
	/**
	 * Each ad type has two keys: a *_PERFERENCE key in the local cache and an *_ONLINE_* key in
	 * Umeng online config.
	 */
	private static final String FACEBOOK_INTERSTITIAL_ADS_KEY_PERFERENCE="faceBookInterstitialPerference";
	private static final String FACEBOOK_INTERSTITIAL_ADS_DEFAULT_ID="YOUR_PLACEMENT_ID";//Facebook广告默认ID
	private static final String FACEBOOK_INTERSTITIAL_ADS_ONLINE_ID="faceBookInterstitialID";//Facebook广告 在线参数的键
	
	//bannerID
	private static final String FACEBOOK_BANNER_ADS_KEY_PERFERENCE="faceBookBannerPerference";
	private static final String FACEBOOK_BANNER_ADS_DEFUALT_ID="YOUR_PLACEMENT_ID";//Facebook广告默认ID
	private static final String FACEBOOK_BANNER_ADS_ONLINE_ID="facebookBannerID";//Facebook 
	
	
	//admob 数据
	private static final String ADMOB_INTERSTITIAL_KEY_PERFERENCE = "interstitialadsKey";
	private static final String INTERSTITIAL_DEFAULT_KEY = "YOUR_ADMOB_INTERSTITIAL_ID";
	private static final String Admob_INTERSTITIAL_ONLINE_KEY="interstitialAdmobID";
	
	private static final String ADMOB_ADS = "admobAds";//admob广告
	private static final String ADMOB_KEY_PERFERENCE = "adsKey";
	private static final String DEFAULT_KEY =  "YOUR_ADMOB_BANNER_ID";
	private static final String Admob_ONLINE_KEY="admobID";
	
	
	private static final String ONLINE_ADS_PLATFORM_PERFERENCE="adsPlatformPerference";//广告平台
	private static final String FACEBOOK_ADS = "facebookAds";//Facebook广告
	private static final String ONLINE_ADS_PLATFORM_ID="adsPlatformID";
	
	
	//Admob
	
	public static String getAdsId(Context context) {
		
		// The getConfigParams call in the loader reads whatever online config Umeng has available
		// at that moment.
		MobclickAgent.updateOnlineConfig(context);
		SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
		String adsID = shared_preference.getString(ADMOB_KEY_PERFERENCE,DEFAULT_KEY);
		// The getString default applies only when the key is absent, so a stored empty string
		// needs this extra check.
		if(TextUtils.isEmpty(adsID)){
			adsID = DEFAULT_KEY;
		}
		
		// The refresh runs after adsID was read, so a new online ID takes effect on the next call.
		loadOnlineAdsID(context);//加载在线参数
		return adsID;
	}

	public static String getInterstitialAdsId(Context context) {
		MobclickAgent.updateOnlineConfig(context);
		SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
		String adsID = shared_preference.getString(ADMOB_INTERSTITIAL_KEY_PERFERENCE,INTERSTITIAL_DEFAULT_KEY);
		if(TextUtils.isEmpty(adsID)){
			adsID = INTERSTITIAL_DEFAULT_KEY;
		}
		
		loadOnlineInterstitialAdsID(context);//加载在线参数
		return adsID;
	}

	
	public static void loadOnlineAdsID(Context context) {
		if(context != null){
			
			String online_adsID = MobclickAgent.getConfigParams(context, Admob_ONLINE_KEY);
			// A null or empty online value leaves the cache unchanged, so the last good ID stays
			// in use.
			if(!TextUtils.isEmpty(online_adsID)){//获取到有效数据
				SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
				// commit writes synchronously, so the next getter call sees the new value.
				shared_preference.edit().putString(ADMOB_KEY_PERFERENCE,online_adsID).commit();
			}
		}
	}
	public static void loadOnlineInterstitialAdsID(Context context) {
		if(context != null){
		  String online_adsID = MobclickAgent.getConfigParams(context, Admob_INTERSTITIAL_ONLINE_KEY);
		  if(!TextUtils.isEmpty(online_adsID)){//获取到有效数据
			  SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
			  shared_preference.edit().putString(ADMOB_INTERSTITIAL_KEY_PERFERENCE,online_adsID).commit();
		  }
		}
		
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @return Facebook  banner ID
	 */
	public static String getFacebookBannerID(Context context) {
        MobclickAgent.updateOnlineConfig(context);
        SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
		// Same cache-then-refresh pattern as getAdsId, using the Facebook banner keys.
		String adsID = shared_preference.getString(FACEBOOK_BANNER_ADS_KEY_PERFERENCE,FACEBOOK_BANNER_ADS_DEFUALT_ID);
		if(TextUtils.isEmpty(adsID)){
			adsID = FACEBOOK_BANNER_ADS_DEFUALT_ID ;
		}
		loadFacebookBannerID(context);//加在Facebook的在线参数
		return adsID;
    }


	private static void loadFacebookBannerID(Context context) {
		if(context != null){
			String online_adsID = MobclickAgent.getConfigParams(context, FACEBOOK_BANNER_ADS_ONLINE_ID);
			if(!TextUtils.isEmpty(online_adsID)){//获取到有效数据
				SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
				shared_preference.edit().putString(FACEBOOK_BANNER_ADS_KEY_PERFERENCE,online_adsID).commit();
			}
		}
		
	}


	// Facebook 插屏广告
	
	/**
	 * 
	 * @param context 上下文
	 * @return Facebook 插屏广告ID 
	 */
    public static String getFacebookInterstitialAdsID(Context context) {
		
    	MobclickAgent.updateOnlineConfig(context);
    	SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
		// Same cache-then-refresh pattern, using the Facebook interstitial keys.
		String adsID = shared_preference.getString(FACEBOOK_INTERSTITIAL_ADS_KEY_PERFERENCE,FACEBOOK_INTERSTITIAL_ADS_DEFAULT_ID);
		if(TextUtils.isEmpty(adsID)){
			adsID = FACEBOOK_INTERSTITIAL_ADS_DEFAULT_ID;
		}
		loadFacebookInterstitialADSID(context);
		return adsID ;
	}


	private static void loadFacebookInterstitialADSID(Context context) {
		if(context != null){
			String online_adsID = MobclickAgent.getConfigParams(context, FACEBOOK_INTERSTITIAL_ADS_ONLINE_ID);
			if(!TextUtils.isEmpty(online_adsID)){//获取到有效数据
				SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
				shared_preference.edit().putString(FACEBOOK_INTERSTITIAL_ADS_KEY_PERFERENCE,online_adsID).commit();
			}
		}
		
	}
	public static boolean isShowFacebookAds(Context context) {
		// A null context returns false before any preference access.
		if(context == null){
			return false;
			
		}else{
			SharedPreferences shared_preference = PreferenceManager.getDefaultSharedPreferences(context);
			String adsPlatform = shared_preference.getString(ONLINE_ADS_PLATFORM_PERFERENCE,DEFUALT_ADS);
			// For example, a stored "facebookAds" gives true, and a missing key falls back to
			// "admobAds" and gives false.
			boolean isFacebookPlatform = adsPlatform.equals(FACEBOOK_ADS);
			MobclickAgent.updateOnlineConfig(context);
			String online_adsPlatform = MobclickAgent.getConfigParams(context, ONLINE_ADS_PLATFORM_ID);
			// Unlike the loaders, this writes the online value even when it is empty or null.
			// Putting null removes the key, so the next call falls back to DEFUALT_ADS, while an
			// empty string makes the next call return false.
			shared_preference.edit().putString(ONLINE_ADS_PLATFORM_PERFERENCE, online_adsPlatform).commit();
			// The result reflects the value stored before this refresh, not the online value just
			// fetched.
			return isFacebookPlatform;
		}
	}

}

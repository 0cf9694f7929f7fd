/*
 * Pins down a one-call lag in UmengAdsUtil. Every getter returns what was kept before and only
 * then takes the freshly fetched value, so each pair of asserts reads the default first and the
 * online value second.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each getter returns the stored ID and stores the online one, fetched by the Umeng stand-in
 * from a parameters file, for the next call.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengAdsUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Rule
	public final OnlineParams onlineParams = new OnlineParams();

	@Test
	public void eachIdTurnsOnlineOnTheNextCall() throws Exception {
		// Keys are spelled as the getters look them up, capital B in faceBookInterstitialID
		// included.
		onlineParams.set("{\"admobID\":\"banner-1\",\"interstitialAdmobID\":\"interstitial-1\","
				+ "\"facebookBannerID\":\"fb-banner-1\",\"faceBookInterstitialID\":\"fb-interstitial-1\"}");

		// First call: nothing is kept yet, so the default comes back while banner-1 is kept; the
		// second call returns banner-1.
		assertEquals("YOUR_ADMOB_BANNER_ID", UmengAdsUtil.getAdsId(context));
		assertEquals("banner-1", UmengAdsUtil.getAdsId(context));
		assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", UmengAdsUtil.getInterstitialAdsId(context));
		assertEquals("interstitial-1", UmengAdsUtil.getInterstitialAdsId(context));
		assertEquals("YOUR_PLACEMENT_ID", UmengAdsUtil.getFacebookBannerID(context));
		assertEquals("fb-banner-1", UmengAdsUtil.getFacebookBannerID(context));
		assertEquals("YOUR_PLACEMENT_ID", UmengAdsUtil.getFacebookInterstitialAdsID(context));
		assertEquals("fb-interstitial-1", UmengAdsUtil.getFacebookInterstitialAdsID(context));
	}

	@Test
	public void emptyOnlineIdKeepsTheStoredOne() throws Exception {
		onlineParams.set("{\"admobID\":\"banner-1\"}");
		UmengAdsUtil.getAdsId(context);
		// An empty admobID counts as no value: the kept banner-1 survives this call and the next.
		onlineParams.set("{\"admobID\":\"\"}");
		assertEquals("banner-1", UmengAdsUtil.getAdsId(context));
		assertEquals("banner-1", UmengAdsUtil.getAdsId(context));
	}

	@Test
	public void facebookAdsFollowTheStoredPlatform() throws Exception {
		// Switches of adsPlatformID also show one call late: after facebookAds is set, the answer
		// turns true on the second call; after admobAds is set, it turns false again on the second
		// call.
		assertFalse(UmengAdsUtil.isShowFacebookAds(context));
		onlineParams.set("{\"adsPlatformID\":\"facebookAds\"}");
		assertFalse(UmengAdsUtil.isShowFacebookAds(context));
		assertTrue(UmengAdsUtil.isShowFacebookAds(context));
		onlineParams.set("{\"adsPlatformID\":\"admobAds\"}");
		assertTrue(UmengAdsUtil.isShowFacebookAds(context));
		assertFalse(UmengAdsUtil.isShowFacebookAds(context));
	}
}

/*
 * Takes a snapshot of a NativeAdSource as public fields. Most values are read through getters
 * once, at construction, so later getter results are not reflected.
 */
package ads.mediation.adapter;

import android.os.Bundle;

import adsapi.AdMedia;

import adsnative.AdImage;

import app.ads.NativeAdSource;

import java.util.List;

public final class NativeAdData{
	public String headline;
	public List images;
	public String body;
	public AdImage icon;
	public String callToAction;
	public String advertiser;
	public Double starRating;
	public String store;
	public String price;
	public Object videoController;
	public Bundle extras;
	public boolean overrideImpressions;
	public boolean overrideClicks;
	public AdMedia mediaContent;
	public NativeAdData(NativeAdSource data){
		super();
		// extras starts as a new empty Bundle and is never filled from the source.
		extras = new Bundle();
		headline = data.getHeadline();
		// images and icon are assigned by reference, so the list and image stay shared with the
		// source.
		images = data.images;
		body = data.getBody();
		icon = data.icon;
		callToAction = data.getCallToAction();
		advertiser = data.getAdvertiser();
		starRating = data.getStarRating();
		store = data.getStore();
		price = data.getPrice();
		videoController = data.getVideoController();
		// Both override flags are forced true. NativeAdListener needs them to forward clicks and
		// impressions when there is no custom ad.
		overrideImpressions = true;
		overrideClicks = true;
		mediaContent = data.getMediaContent();
	}
}

// Stand-in for the ad SDK, which no registry serves: there is no ad server here. The banner is a
// plain grey box of the ad's size, and each request tells the listener that the ad was received.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		showPlaceholder(adSize);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showPlaceholder(AdSize.BANNER);
	}

	private void showPlaceholder(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (adSize.width * density));
		setMinHeight((int) (adSize.height * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Ad");
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null)
			adListener.onReceiveAd(this);
	}

	public void stopLoading() {
	}
}

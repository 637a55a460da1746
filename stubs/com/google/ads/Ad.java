// Stand-in for the ad SDK, which no registry serves: there is no ad server here.
package com.google.ads;

public interface Ad {
	void loadAd(AdRequest request);

	void stopLoading();
}

// Stand-in for the ad SDK, which no registry serves: there is no ad server here.
package com.google.ads;

public class AdRequest {
	/** Why a request failed; the stand-in never fails. */
	public enum ErrorCode {
	}

	/** Keywords only steer a real ad server's choice, so the stand-in drops them. */
	public void addKeyword(String keyword) {
	}
}

// Stand-in for the Google AdMob SDK: a request for an ad.
package com.google.ads;

public class AdRequest {
	/**
	 * Only NO_FILL exists here, where AdMob also defines other codes.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}

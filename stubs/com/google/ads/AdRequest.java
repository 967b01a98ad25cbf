// Stand-in for the ad service's request: it carries nothing, since no ad is served.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}

// Stand-in for the Google AdMob SDK, which is not to be had: an ad.
package com.google.ads;

public interface Ad {
}

// Stand-in for the legacy ad SDK's Ad: the ad service is not rebuilt here, so no ad is ever shown.
package com.google.ads;

public interface Ad {
}

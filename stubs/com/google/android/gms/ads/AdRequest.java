// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves. Ads are not
// rebuilt: a request carries nothing, since no ad service is reached from here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The id is dropped here, whereas the SDK's builder adds it to the request's test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

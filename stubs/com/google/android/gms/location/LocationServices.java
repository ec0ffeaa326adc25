// Stand-in for the Play services location entry point (Play services are not served here); API is only a token for GoogleApiClient.Builder.addApi.
package com.google.android.gms.location;

public class LocationServices {

    public static final Object API = new Object();
}

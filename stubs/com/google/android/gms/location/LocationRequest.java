// Stand-in for the Play services location request (Play services are not served here); the app only declares fields of it.
package com.google.android.gms.location;

public class LocationRequest {
}

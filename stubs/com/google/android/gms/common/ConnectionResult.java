// Stand-in for the Play services connection result (Play services are not served here);
// GoogleApiClient.connect only ever hands one to the failed-connection listener.
package com.google.android.gms.common;

public class ConnectionResult {
}

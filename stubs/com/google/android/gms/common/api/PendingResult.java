// Stand-in for the Play services pending result (Play services are not served here); the app only declares fields of it.
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
}

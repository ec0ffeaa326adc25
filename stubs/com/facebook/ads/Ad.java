// Stand-in for the Facebook Audience Network ad type (the ads SDK is not served here).
package com.facebook.ads;

public interface Ad {
}

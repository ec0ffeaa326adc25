// Stand-in for the Chartboost ads SDK (not served here); the app only declares a field of this type.
package com.chartboost.sdk;

public class Chartboost {
}

/* Stand-in for the Facebook Audience Network SDK: no ad service is reachable here, so no ad is ever served. */
package com.facebook.ads;

/**
 * It carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}

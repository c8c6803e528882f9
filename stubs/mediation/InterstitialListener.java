/* Stand-in for Google Mobile Ads' mediation interstitial listener (not served): the type AdEventListener kind 5 holds. */
package mediation;

public interface InterstitialListener {
}

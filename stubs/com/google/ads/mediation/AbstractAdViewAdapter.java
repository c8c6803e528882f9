/* Stand-in for Google Mobile Ads' com.google.ads.mediation.AbstractAdViewAdapter (not served): only the type AdEventListener's kind-5 constructor takes. */
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}

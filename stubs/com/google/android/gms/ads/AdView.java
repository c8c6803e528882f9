/* Stand-in for the Google Mobile Ads SDK (not served here): a local placeholder, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {

   public AdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}

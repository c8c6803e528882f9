/* Stand-in for the Google Mobile Ads SDK (not served here): a local placeholder, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner slot: loading a request shows a plain grey "Ad" placeholder. */
public class BaseAdView extends FrameLayout {

   public BaseAdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void loadAd(AdRequest request) {
      removeAllViews();
      TextView placeholder = new TextView(getContext());
      placeholder.setText("Ad");
      placeholder.setGravity(Gravity.CENTER);
      placeholder.setTextColor(Color.BLACK);
      placeholder.setBackgroundColor(Color.LTGRAY);
      addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
   }
}

/* Stand-in for the Google Mobile Ads SDK (not served here): a local placeholder, no network. */
package com.google.android.gms.ads;

public class AdRequest {

   public AdRequest(Builder builder) {
   }

   public static class Builder {
      public AdRequest build() {
         return new AdRequest(this);
      }
   }
}

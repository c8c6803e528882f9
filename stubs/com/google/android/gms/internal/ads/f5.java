/* Stand-in for the Google Mobile Ads internal com.google.android.gms.internal.ads.f5 (not served): ad signals; b reads them for a context (c), d adds them to an ad address as "ms". */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public class f5 {
   public final Source b;

   public f5(Source b) {
      this.b = b;
   }

   public static Uri d(Uri uri, String signals) throws g5 {
      if (signals == null) {
         throw new g5("No ad signals");
      }
      return uri.buildUpon().appendQueryParameter("ms", signals).build();
   }

   public interface Source {
      String c(Context context);
   }
}

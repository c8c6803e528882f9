/* Stand-in for Google Mobile Ads' internal search-ad WebView loader (not served): what MultiModeTask's default branch reads and the WebView it loads into. */
package adweb;

import android.content.Context;
import android.webkit.WebView;

import adquery.AdQueryInfo;
import com.google.android.gms.internal.ads.f5;
import com.google.android.gms.internal.ads.i8;

import java.util.concurrent.Future;

public class AdWebViewLoader {
   public final Context context;
   public final WebView webView;
   public final AdQueryInfo queryInfo;
   public final Future<?> adDataFuture;
   public f5 adSignals;

   public AdWebViewLoader(Context context, WebView webView, AdQueryInfo queryInfo, Future<?> adDataFuture) {
      this.context = context;
      this.webView = webView;
      this.queryInfo = queryInfo;
      this.adDataFuture = adDataFuture;
   }

   public String getBaseUrl() {
      return "https://www.google.com/" + i8.d.p();
   }
}

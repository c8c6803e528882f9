package app.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Ads initialisation listener that needs no result.
 */
public final class InitListener implements OnInitializationCompleteListener {

   @Override
   public void onInitializationComplete() {
   }
}

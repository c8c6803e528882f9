/* Stand-in for the Google Mobile Ads internal com.google.android.gms.internal.ads.fb (not served): the remote adapter listener; c is onAdClosed, r onAdOpened. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface fb {
   void c() throws RemoteException;

   void r() throws RemoteException;
}

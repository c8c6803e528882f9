/*
 * Starts emoji setup on a background thread and exposes PackageManager lookups through a stored
 * Context. initialize builds a pool of at most one thread, which may shrink to none after 15
 * seconds idle, and hands an InitTask the provider, the callback and the executor. The lookup
 * methods are thin wrappers over PackageManager calls.
 */
package app.emoji;

import app.proxy.InitCallback;
import app.startup.InitTask;
import app.startup.Initializer;
import app.startup.NamedThreadFactory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PackageInfoProvider implements Initializer {

   public final Context context;

   // mode 1 keeps the application context, any other mode the given one
   public PackageInfoProvider(Context context, int mode) {
      switch(mode) {
         case 1:
            this.context = context.getApplicationContext();
            break;
         default:
            this.context = context;
      }
   }

   @Override
   public void initialize(InitCallback callback) {
      NamedThreadFactory factory = new NamedThreadFactory("EmojiCompatInitializer");
      // Core size 0 with a maximum of 1 and an unbounded deque: tasks queue and run one at a time,
      // and a worker is started whenever none exists.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(
              0,
              1,
              15L,
              TimeUnit.SECONDS,
              new LinkedBlockingDeque<>(),
              factory
      );
      // Lets the single worker end after 15 idle seconds, so no thread lingers once the work is
      // done.
      executor.allowCoreThreadTimeOut(true);
      executor.execute(new InitTask(this, callback, executor, 0));
   }

   public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
      return context.getPackageManager().getApplicationInfo(packageName, flags);
   }

   public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
      Context context = this.context;
      // The label is resolved from ApplicationInfo fetched with flags 0.
      return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
   }

   public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
      return context.getPackageManager().getPackageInfo(packageName, flags);
   }

   public boolean isCallerInstantApp() {
      int callingUid = Binder.getCallingUid();
      int myUid = android.os.Process.myUid();
      // Outside a Binder call the calling uid equals this process's own uid, so the check uses
      // this app's own context.
      if(callingUid == myUid) {
         return InstantAppChecker.isInstantApp(context);
      } else {
         String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
         // An unknown calling uid has no name, and it is reported as not an instant app.
         if(nameForUid != null) {
            return context.getPackageManager().isInstantApp(nameForUid);
         } else {
            return false;
         }
      }
   }
}

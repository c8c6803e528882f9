package app.startup;

import android.content.pm.PackageInfo;

import app.emoji.PackageInfoProvider;
import app.proxy.InitCallback;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The provider's background load (kind 0, the only one used): reads this app's package info
 * through the provider, hands it to callback.onLoaded (or the failure to onFailed) and then shuts
 * the executor down.
 */
public final class InitTask implements Runnable {

    private final PackageInfoProvider provider;
    private final InitCallback callback;
    private final ThreadPoolExecutor executor;
    private final int kind;

    public InitTask(PackageInfoProvider provider, InitCallback callback, ThreadPoolExecutor executor, int kind) {
        this.provider = provider;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            PackageInfo info = provider.getPackageInfo(provider.context.getPackageName(), 0);
            callback.onLoaded(info);
        } catch (Throwable t) {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}

/*
 * Asks the loader to reload its codes whenever a package is installed, removed or changed. The
 * constructor registers the receiver itself, so creating one is enough to start listening.
 */
package dalrerix.com.secratecodeshack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers itself on the loader's context for packages added, removed and changed, and tells the
 * loader its content changed on each, so the codes load again.
 */
class PackageReceiver extends BroadcastReceiver {
    private final CodeLoader loader;

    public PackageReceiver(CodeLoader loader) {
        this.loader = loader;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, and a filter with no data scheme would not
        // match them.
        filter.addDataScheme("package");
        loader.getContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so all three actions trigger the same reload.
        loader.onContentChanged();
    }
}

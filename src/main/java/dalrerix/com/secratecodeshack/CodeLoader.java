package dalrerix.com.secratecodeshack;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.AsyncTaskLoader;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads HiddenCode lists sorted by name, caches the last result, and keeps a PackageReceiver
 * between start and reset.
 */
class CodeLoader extends AsyncTaskLoader<List<HiddenCode>> {
    final PackageManager packageManager;

    private List<HiddenCode> loadedCodes;

    private PackageReceiver packageReceiver;

    /**
     * Locale-aware ordering by name. The collator takes the default locale once, when the class
     * loads.
     */
    private static final Comparator<HiddenCode> codeComparator = new Comparator<HiddenCode>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(HiddenCode c1, HiddenCode c2) {
            return collator.compare(c1.getName(), c2.getName());
        }
    };

    public CodeLoader(Context context) { // retrieve and hold the context's package manager on construction
        super(context);
        packageManager = getContext().getPackageManager();
    }

    /**
     * The list is cached even when it is not forwarded, so a later start can deliver it at once.
     */
    public void deliverCodes(List<HiddenCode> codes) {
        loadedCodes = codes;
        if (isStarted()) {
            super.deliverResult(codes);
        }
    }

    public void deliverCodesNow(List<HiddenCode> codes) {
        super.onCanceled(codes);
    }

    @Override
    public void onCanceled(List<HiddenCode> codes) {
        deliverCodesNow(codes);
    }

    @Override
    public void deliverResult(List<HiddenCode> codes) {
        deliverCodes(codes);
    }

    @Override
    public List<HiddenCode> loadInBackground() {
        return loadCodes();
    }

    @Override
    protected void onStartLoading() {  // delivers any cached result and starts monitoring for changes
        if(loadedCodes != null) {  // deliver the cached data immediately if available
            deliverCodes(loadedCodes);
        }
        if(packageReceiver == null) {
            packageReceiver = new PackageReceiver(this);
        }
        // Evaluated before the condition so the tracker's snapshot is refreshed on every start,
        // not only when the earlier checks fail.
        boolean configTrackerHasConfigChanged = configTracker.hasConfigChanged(getContext().getResources());  // locale changed?
        if(takeContentChanged() || loadedCodes == null || configTrackerHasConfigChanged) {  // content changed, nothing cached or locale changed
            forceLoad(); // load data
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();  // stop loading
    }

    @Override
    protected void onReset() {
        super.onReset();  // stop and reset
        onStopLoading();
        if(loadedCodes != null) {
            loadedCodes = null;
        }
        // Cleared after unregistering so the next start creates and holds a new receiver.
        if(packageReceiver != null) {
            getContext().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    /**
     * Sorts in place the list returned by CodeSource.readCodes.
     */
    public List<HiddenCode> loadCodes() {
        List<HiddenCode> result = CodeSource.readCodes(this);
        Collections.sort(result, codeComparator);
        return result;
    }

    /**
     * Tracks only locale changes. The first call compares against a blank Configuration.
     */
    public static class ConfigChangeTracker {
        final Configuration lastConfig;

        public ConfigChangeTracker() {
            lastConfig = new Configuration();
        }

        boolean hasConfigChanged(Resources res) {
            final int configChanges = lastConfig.updateFrom(res.getConfiguration()); // copies the current configuration and returns the changed fields
            return (configChanges & ActivityInfo.CONFIG_LOCALE) != 0;
        }
    }

    /**
     * Declared after its use, but like every instance field it is initialized during construction,
     * before onStartLoading() can run.
     */
    private final ConfigChangeTracker configTracker = new ConfigChangeTracker();
}

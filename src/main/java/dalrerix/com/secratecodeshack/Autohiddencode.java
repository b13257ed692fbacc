/*
 * Shows a list of hidden dialer codes in a RecyclerView and, on a tap, sends the secret-code
 * broadcast for that entry. onCreate shows a loading indicator, sets up the list and starts loader
 * 1 (a CodeLoader). onLoadFinished then hides the indicator, shows the empty view when nothing
 * came back, and installs the adapter inside two animation wrappers. It also adds a scroll
 * listener that sets the slide direction. Going back, the up button and every other menu item each
 * call AdManager.countAndShowAd.
 */
package dalrerix.com.secratecodeshack;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper;
import dalrerix.com.secratecodeshack.tabcode.AlphaAnimationAdapter;
import dalrerix.com.secratecodeshack.tabcode.SlideAnimationAdapter;

public class Autohiddencode extends AppCompatActivity implements CodeAdapter.OnCodeClickListener, LoaderManager.LoaderCallbacks<List<HiddenCode>> {
    private RecyclerView recyclerView;
    private View emptyView;
    public static int launchCount = 0;
    /**
     * Outermost adapter wrapper, replaced on every load delivery; the scroll listener reads this
     * field rather than a local copy, so it always drives the current wrapper.
     */
    SlideAnimationAdapter scrollAdapter;
    AlphaAnimationAdapter adapterWrapper;

    @Override
    public Loader<List<HiddenCode>> onCreateLoader(int id, Bundle args) {
        return new CodeLoader(this);
    }

    @Override
    public void onLoaderReset(Loader<List<HiddenCode>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<List<HiddenCode>> loader, List<HiddenCode> codes) {
        DeviceHelper.hideLoading();
        int total = codes.size();
        // An empty result still installs an empty adapter below, so the list is reset rather than
        // left showing old rows.
        emptyView.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
        CodeAdapter adapter = new CodeAdapter(this, codes, this);
        adapterWrapper = new AlphaAnimationAdapter(adapter);
        scrollAdapter = new SlideAnimationAdapter(adapterWrapper);
        scrollAdapter.setFirstOnly(false);
        recyclerView.setAdapter(scrollAdapter);

        // A new delivery replaces the listener of the last one instead of adding another.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moves up as the user scrolls down, so items should
                // slide in from the bottom. A zero dy leaves the last direction in place.
                if (dy > 0) {
                    scrollAdapter.setFromTop(false);

                } else if (dy < 0) {
                    scrollAdapter.setFromTop(true);
                }
            }
        });

    }

    @Override
    public void onCodeClick(HiddenCode code) {
        // The dialcode string takes the code as its format argument.
        Toast.makeText(this, getString(R.string.dialcode, code.getCode()), Toast.LENGTH_SHORT).show();
        try {
            sendBroadcast(new Intent("android.provider.Telephony.SECRET_CODE",
                    Uri.parse("android_secret_code://" + code.getCode())));

        } catch (SecurityException ex) {
            Toast.makeText(this, R.string.exception, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counted after super has started finishing the activity, so the ad shows over whatever
        // screen comes next.
        AdManager.countAndShowAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.autohiddencode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stays visible until onLoadFinished hides it.
        DeviceHelper.showLoading(this);
        emptyView = findViewById(R.id.eView);
        recyclerView = (RecyclerView) findViewById(R.id.rview);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // initLoader reuses an existing loader with id 1, for example after rotation, so
        // onLoadFinished can run again with cached data.
        getSupportLoaderManager().initLoader(1, null, this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back: the activity finishes and then the ad counter runs.
                finish();
                AdManager.countAndShowAd(this);
                return true;
            default:
                AdManager.countAndShowAd(this);
                return super.onOptionsItemSelected(item);
        }
    }


}

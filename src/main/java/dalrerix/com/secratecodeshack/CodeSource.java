/*
 * Collects, for every installed package, the dialer codes its manifest declares. readCodes opens
 * each package's compiled manifest through a package context and passes the parser to
 * readManifestCodes. That method walks the tags once and keeps the data hosts of each receiver
 * intent filter that carries the secret code action. Each host becomes a HiddenCode named by the
 * app's label. The walk's state is local to one manifest, so nothing carries over between
 * packages.
 */
package dalrerix.com.secratecodeshack;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the secret codes that installed apps declare: each receiver's intent filter with the
 * SECRET_CODE action gives one code per android_secret_code data host.
 */
class CodeSource {
    static final String SECRET_CODE_ACTION = "android.provider.Telephony.SECRET_CODE";
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * One HiddenCode per declared code, named by its app's label. A package whose manifest can't
     * be read is skipped.
     */
    static List<HiddenCode> readCodes(CodeLoader loader) {
        List<HiddenCode> codes = new ArrayList<>();
        // Flags 0 lists every installed application. A package removed after this list is taken
        // makes createPackageContext throw NameNotFoundException, and the catch skips it.
        for (ApplicationInfo app : loader.packageManager.getInstalledApplications(0)) {
            try {
                XmlResourceParser parser = loader.getContext().createPackageContext(app.packageName, 0)
                        .getAssets().openXmlResourceParser("AndroidManifest.xml");
                String name = app.loadLabel(loader.packageManager).toString();
                for (String code : readManifestCodes(parser)) {
                    codes.add(new HiddenCode(code, name));
                }
                parser.close();
            } catch (PackageManager.NameNotFoundException | IOException | XmlPullParserException e) {
                // not readable: no codes from this package
            }
        }
        return codes;
    }

    private static List<String> readManifestCodes(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<String> codes = new ArrayList<>();
        List<String> hosts = new ArrayList<>();
        boolean inReceiver = false;
        boolean hasAction = false;
        // getName is null for text and document events, so the equals tests below fail for them
        // and only tag events change state.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("receiver".equals(tag)) {
                    inReceiver = true;
                } else if (inReceiver && "intent-filter".equals(tag)) {
                    // Each filter starts fresh, so hosts and the action flag from an earlier
                    // filter never carry into this one.
                    hosts.clear();
                    hasAction = false;
                } else if (inReceiver && "action".equals(tag)) {
                    // The OR keeps the flag set once any action in the filter matches, so action
                    // and data tags may come in either order.
                    hasAction |= SECRET_CODE_ACTION.equals(parser.getAttributeValue(ANDROID_NS, "name"));
                } else if (inReceiver && "data".equals(tag)
                        && "android_secret_code".equals(parser.getAttributeValue(ANDROID_NS, "scheme"))) {
                    String host = parser.getAttributeValue(ANDROID_NS, "host");
                    if (host != null) {
                        hosts.add(host);
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("receiver".equals(tag)) {
                    inReceiver = false;
                } else if (inReceiver && "intent-filter".equals(tag) && hasAction) {
                    codes.addAll(hosts);
                }
            }
        }
        return codes;
    }
}

/*
 * Static helpers for the device screens. The only state is the loading dialog: showLoading always
 * dismisses any dialog it still holds before showing a new one, and hideLoading clears the
 * reference. So at most one dialog is tracked, and a second hideLoading does nothing. The network
 * helpers read the connectivity service and the java.net interfaces at the moment of the call. The
 * humidity methods share the Magnus coefficients.
 */
package dalrerix.com.secratecodeshack.Device.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import dalrerix.com.secratecodeshack.R;

/**
 * Helpers shared by the device screens: the loading dialog, texts, network facts and the
 * humidity formulas.
 */
public class DeviceHelper {

    /**
     * Magnus formula coefficients over water, for temperatures in °C.
     */
    private static final double MAGNUS_A = 17.62;
    /**
     * MAGNUS_B plus the temperature is the denominator in both formulas; it is zero at -243.12 °C.
     */
    private static final double MAGNUS_B = 243.12;

    private static ProgressDialog loadingDialog;

    public static void showLoading(Context context) {
        hideLoading();
        // Shows an indeterminate spinner with no title. The dialog is created on the given
        // context, which needs a window, such as an activity.
        loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true);
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The label, a space, then the value in bold.
     */
    public static CharSequence buildLabelValue(Context context, String label, String value) {
        SpannableStringBuilder text = new SpannableStringBuilder(label).append(' ');
        // Bold starts after the space. Label "Model:" and value "X" give "Model: X" with only
        // index 7 to 8 bold, and EXCLUSIVE_EXCLUSIVE keeps text added at either edge unbolded.
        int start = text.length();
        text.append(value);
        text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The whole percent that used is of total.
     */
    public static int calculatePercent(double used, double total) {
        // The result is truncated toward zero: 3 of 4 gives 75 and 2 of 3 gives 66. A total of 0
        // yields Integer.MAX_VALUE for a positive used and 0 for a used of 0, by Java's rules for
        // casting infinity and NaN to int.
        return (int) (used * 100 / total);
    }

    public static void handleItemClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * The text of R.string.wifi for a connected Wi-Fi network, of R.string.network for another
     * connected network, else of R.string.unavailable.
     */
    public static String getNetworkType(Context context) {
        if (!isConnected(context)) {
            return context.getString(R.string.unavailable);
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only TYPE_WIFI maps to the Wi-Fi text; mobile, Ethernet and any other connected type
        // share R.string.network.
        return context.getString(info.getType() == ConnectivityManager.TYPE_WIFI ? R.string.wifi : R.string.network);
    }

    /**
     * The first address of the family that is not a loopback one, or "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // With useIPv4 false, every non-IPv4 address qualifies, including link-local
                    // IPv6, whose text carries a %interface suffix. Which address wins depends on
                    // the enumeration order of interfaces and addresses.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    /**
     * The interface's hardware address as AA:BB:CC:DD:EE:FF, or "" when it has none.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            // getByName is null when no interface has that name, and getHardwareAddress is null
            // for an interface without a hardware address; both give "".
            byte[] mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // A separator goes before every byte but the first. %02X formats a byte as
                // unsigned, so bytes 0x00, 0x1A and -1 give 00:1A:FF.
                text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return text.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1, so each side is clamped to at least 1 pixel,
        // as createBitmap needs. A 48 by 48 icon gives a 48 by 48 ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the canvas makes the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Spanned buildText(Context context, String text) {
        return Html.fromHtml(text);
    }

    /**
     * Water vapour in g/m³ of air at the temperature in °C and relative humidity in %.
     */
    public static double absoluteHumidity(float temperature, float humidity) {
        // Saturation pressure in hPa from the Magnus formula, scaled by humidity/100. At 20 °C and
        // 50 %: 6.112·e^(352.4/263.12) ≈ 23.33 hPa, half of that is 11.66 hPa, and
        // 216.7·11.66/293.15 ≈ 8.62 g/m³.
        double vapourPressure = humidity / 100.0 * 6.112 * Math.exp(MAGNUS_A * temperature / (MAGNUS_B + temperature));
        return 216.7 * vapourPressure / (273.15 + temperature);
    }

    /**
     * The dew point in °C at the temperature in °C and relative humidity in %.
     */
    public static double dewPoint(float temperature, float humidity) {
        double gamma = Math.log(humidity / 100.0) + MAGNUS_A * temperature / (MAGNUS_B + temperature);
        // At 20 °C and 50 %: gamma = ln 0.5 + 1.339 ≈ 0.646, so the result is 243.12·0.646/16.974
        // ≈ 9.26 °C. A humidity of 0 makes gamma negative infinity and the result NaN.
        return MAGNUS_B * gamma / (MAGNUS_A - gamma);
    }
}

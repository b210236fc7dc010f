package jp.bellezo.SW2idget.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.security.MessageDigest;

/**
 * Static helpers for the settings screen; the private constructor keeps the class from being
 * instantiated.
 */
public final class MioUtils {

    /**
     * SHA-1 of the author's release signing certificate, as hex. The author's fingerprint is not
     * part of this source, so this holds none and no build matches.
     */
    private static final String RELEASE_SIGNATURE_SHA1 = null;

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET_URL = "market://details?id=";

    private MioUtils() {
    }

    /**
     * True only when a signing certificate of this package has the SHA-1 of the release
     * certificate. Any failure, such as unreadable signatures, counts as no match.
     */
    @SuppressWarnings("deprecation")
    public static boolean isSignatureMatched(Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (final Signature signature : info.signatures) {
                final byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                        signature.toByteArray());
                final StringBuilder hex = new StringBuilder();
                for (final byte b : digest) {
                    hex.append(String.format("%02X", b));
                }
                // equalsIgnoreCase(null) is false, so with no fingerprint nothing matches.
                if (hex.toString().equalsIgnoreCase(RELEASE_SIGNATURE_SHA1)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Treated as no match.
        }
        return false;
    }

    /**
     * Opens a chooser to send a text with the app name and its store link, for example "SW2idget
     * https://play.google.com/store/apps/details?id=jp.bellezo.SW2idget".
     */
    public static void shareThisApp(Context context, int nameRes) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(nameRes) + " " + STORE_URL + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void showGooglePlay(Context context) {
        context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + context.getPackageName())));
    }
}

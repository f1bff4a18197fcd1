/*
 * Static helpers the Unity side of the game calls for device data, hashing, connectivity, payload
 * compression and native dialogs. Nearly every method reaches Android through
 * UnityPlayer.currentActivity; GetApplicationVesion uses ActivityHelper.getActivity instead.
 * Compress and Decompress share one format: four bytes holding the original length big-endian,
 * then a zlib stream, so data from Compress must go back through Decompress. The dialog and toast
 * helpers post their work to the UI thread with runOnUiThread, and showAlert reports the pressed
 * button back into Unity through UnitySender.SendCustom. Failures in hashing and compression are
 * logged and turned into empty results rather than thrown.
 */
package com.elravo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class Tools404 {
    private static final String TAG = "Tools404";

    /**
     * Holds the last value computed by GetLocale; it is overwritten on every call.
     */
    static String m_DeviceLocale=new String();

    static Context GetContext() { return UnityPlayer.currentActivity; }

    public static String GetLocale() {
        // getISO3Language gives the three-letter ISO 639-2 code, e.g. "eng" for English rather
        // than "en", so callers comparing against two-letter codes will not match.
        m_DeviceLocale = Locale.getDefault().getISO3Language();
        Log.i("LIL", "Tools404 Locale = " + m_DeviceLocale);
        return m_DeviceLocale;
    }

    public static int GetAppIconId() {
        // The lookup is made in the fixed package com.elravo.airport rather than getPackageName();
        // getIdentifier returns 0 when that package has no drawable named app_icon.
        return GetContext().getResources().getIdentifier("app_icon", "drawable", "com.elravo.airport");
    }

    public static String md5(String s) {
        String hash="";
        try {
            // Encoding explicitly as UTF-8 makes the digest of a given string the same whatever
            // the device's default charset.
            byte[] bytesOfMessage = s.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] thedigest = md.digest(bytesOfMessage);
            // Signum 1 keeps the number non-negative; padded to 32 hex digits, since toString(16)
            // drops leading zeros. Any failure returns "".
            hash= String.format("%032x", new BigInteger(1, thedigest));
        }catch (Exception ex){
            Log.e(TAG,"Unable to generate md5 "+ex.toString());
        }
        return hash;
    }

    public static boolean CheckInternetConnection(){
        // Starts as true, so a missing ConnectivityManager reports a connection; only a null
        // active network, or one that is unavailable or not connected, gives false.
        boolean ret=true;
        ConnectivityManager conMgr=(ConnectivityManager) GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null){
            if(conMgr.getActiveNetworkInfo()==null){
                ret=false;
            }else if (!conMgr.getActiveNetworkInfo().isAvailable() || !conMgr.getActiveNetworkInfo().isConnected()){
                ret=false; Log.i(TAG,"Internet Connection Not Present");
            }
        }
        return ret;
    }
    public static void Log(String log){
        Log.i("UNITY",log);
    }
    public static byte[] Compress(byte[] input) {
        byte[] ret;
        try{
            // Decompress does not depend on this value, since the level is not needed to inflate.
            int compressionLevel = 5;
            // nowrap false writes the zlib header and Adler-32 trailer, which is what the default
            // Inflater in Decompress expects.
            Deflater deflater = new Deflater(compressionLevel, false);
            deflater.setInput(input, 0, input.length);
            deflater.finish();
            // Compressed output has to fit into the buffer, because deflate is called only once:
            // room for zlib's worst case, stored blocks of incompressible data.
            byte[] buff = new byte[input.length + input.length / 1000 + 50];
            // For a 10,000-byte input the buffer is 10,060 bytes (10,000 + 10 + 50), and this one
            // deflate call writes into it.
            deflater.deflate(buff);
            int compressedSize = deflater.getTotalOut();
            // If the single deflate call did not finish the stream, the result is an empty array.
            if (!deflater.finished()) {
                ret = new byte[0];
            } else {
                // The compressed bytes are copied four places in, leaving room for the length
                // header written below.
                ret = new byte[compressedSize + 4];
                System.arraycopy(buff, 0, ret, 4, compressedSize);
                // The original length is stored big-endian, the cast keeping the low 8 bits of
                // each shift: 300 (0x12C) becomes 00 00 01 2C.
                ret[0] = (byte) (input.length >> 24);
                ret[1] = (byte) (input.length >> 16);
                ret[2] = (byte) (input.length >> 8);
                ret[3] = (byte) (input.length);
                Log.i(TAG,"Compress "+input.length+" to "+ret.length);
            }
            // end() frees the native zlib memory held by the Deflater.
            deflater.end();
        }catch (Exception ex){
            Log.e(TAG,"Compress Exception: "+ex);
            ret = new byte[0];
        }
        return ret;
    }

    /**
     * Reverses Compress: reads the four-byte length header, refuses sizes above the cap, then
     * inflates the rest of the array into a buffer of exactly that length. Any exception,
     * including one from an input shorter than four bytes, is logged and gives an empty array.
     */
    public static byte[] Decompress(byte[] input) {
        byte[] ret;
        try {
            // Masking with 0xFF turns each signed byte into 0..255 before shifting, so 00 00 01 2C
            // reads back as 256 + 44 = 300.
            int uncompressedSize = ((input[0] & 0xFF) << 24) + ((input[1] & 0xFF) << 16) + ((input[2] & 0xFF) << 8) + (input[3] & 0xFF);
            // The cap is 1024 * 1024 * 20 = 20,971,520 bytes. A header with the top bit set reads
            // as negative, passes this test and makes the allocation below throw, which the catch
            // turns into an empty array.
            if (uncompressedSize > 1024 * 1024*20) {
                Log.i(TAG,"Decompress: Profile size > 1Mb");
                ret = new byte[0];
            } else {
                Inflater inflater = new Inflater();
                inflater.setInput(input, 4, input.length - 4);
                ret = new byte[uncompressedSize];
                // A single inflate call fills ret; ret keeps the header's length whatever number
                // of bytes are written, and unwritten bytes stay zero.
                inflater.inflate(ret);
                inflater.end();
                Log.i(TAG,"Decompress "+input.length+" to "+ret.length);
            }
        } catch (Exception ex) {
            Log.e(TAG,"Decompress Exception: "+ex);
            ret = new byte[0];
        }
        return ret;
    }
    /**
     * Shows a dialog that back presses and outside taps cannot dismiss; its one neutral button
     * opens this app's store listing, first through the market: scheme and, if no activity handles
     * that, as a web page.
     */
    public static void showGPSRedirectDialog(final String title, final String text) {
        final Activity activity = UnityPlayer.currentActivity;
        // AlertDialog must be built and shown on the main thread, so the work is posted there from
        // whatever thread made the call.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                    new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                        .setNeutralButton("Open Google Play", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = activity.getPackageName();
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    // ActivityNotFoundException means nothing handles market:
                                    // URIs, so the same package id is opened through the web
                                    // address instead.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        })
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();
            }
        });
    }

    /**
     * Falls back to "0.0" when there is no activity or the package lookup throws
     * NameNotFoundException.
     */
    public static String GetApplicationVesion(){
        String version="0.0";
        try {
            // A null activity returns the "0.0" default before any package lookup.
            Activity activity=ActivityHelper.getActivity();
            if( activity == null ){
                Log.e(TAG,"GetApplicationVesion activity is null");
                return version;
            }
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void showToast(final String message) {

        final Activity activity = UnityPlayer.currentActivity;

        // Posted to the UI thread, like the dialogs, before the toast is created and shown.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast =
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Asks a two-choice question; the positive button sends "1" and the negative sends "0" to
     * callbackMethod on callbackObject through UnitySender.SendCustom. The dialog stays
     * cancelable, so closing it with back or an outside tap sends neither value.
     */
    public static void showAlert(final String message, final String positive, final String negative, final String callbackObject, final String callbackMethod) {

        final Runnable runnable = new Runnable() {
            public void run() {
                AlertDialog.Builder adb = new AlertDialog.Builder(UnityPlayer.currentActivity);
                adb.setMessage(message);
                adb.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UnitySender.SendCustom(callbackObject, callbackMethod, "1");
                    }
                });
                adb.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UnitySender.SendCustom(callbackObject, callbackMethod, "0");
                    }
                });
                adb.show();
            }
        };

        UnityPlayer.currentActivity.runOnUiThread(runnable);

    }

    /**
     * On OK, tries deeplink first as an installed package to launch, then as a URI to view, and
     * falls back to opening clickUrl only if neither returned; Cancel just closes the dialog. A
     * null or empty deeplink or clickUrl is skipped.
     */
    public static void showUrlDialog(final String title, final String message, final String okButton, final String cancelButton, final String clickUrl, final String deeplink) {

        final Runnable runnable = new Runnable() {
            public void run() {
                AlertDialog.Builder adb = new AlertDialog.Builder(UnityPlayer.currentActivity);
                adb.setTitle(title);
                adb.setMessage(message);
                adb.setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = UnityPlayer.currentActivity;
                        if( deeplink != null && deeplink.length() != 0 ){
                            PackageManager pm = activity.getPackageManager();
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed or has no launcher activity, which moves on to treating
                            // deeplink as a URI.
                            Intent packageIntent = pm.getLaunchIntentForPackage(deeplink);
                            if(packageIntent != null){
                                activity.startActivity(packageIntent);
                                return;
                            }else{
                                try{
                                    Intent urlIntent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink));
                                    if(urlIntent != null){
                                        activity.startActivity(urlIntent);
                                        return;
                                    }
                                }catch(Exception e){
                                    // An exception from parsing or starting the URI is only
                                    // logged, and control falls through to clickUrl.
                                    Log.e("POPUP", e.toString());
                                }
                            }
                        }
                        // Reached when deeplink is empty or neither deeplink attempt returned.
                        if( clickUrl != null && clickUrl.length() != 0 ){
                            Uri uri = Uri.parse(clickUrl);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(i);
                        }
                    }
                });
                adb.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                adb.show();
            }
        };

        UnityPlayer.currentActivity.runOnUiThread(runnable);

    }

    public static void getCrash() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Thrown inside the posted runnable on the main thread, outside any catch, so it
                // surfaces as an uncaught exception that ends the app instead of returning to the
                // caller.
                throw new RuntimeException("crash work great!");
            }
        });
    }
}

/*
 * Gets a device license string for a vendor mode, caches it on the instance, passes it to the
 * native layer as DEVICE_LICENSE and then runs the native device login, returning that result.
 * init must supply the Context first, because the Konka, Konka Migu and Robot lookups use it. Sony
 * licenses are built from the model name and serial number, read through Build or, on older
 * releases, from shell getprop commands run by startRunTime. A failed lookup returns
 * GET_LICENSE_ERROR without calling the native login.
 */
package tv.newtv.ottsdk.module;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import konka.AidlHelper;

import robot.RobotID;

import tv.newtv.ottsdk.common.MD5;
import tv.newtv.ottsdk.common.NativeApi;

public class OttLogin {

    public static final String LOG_TAG = "newtvsdk";
    // 默认:0
    public static final int TYPE_COMMON = 0;
    // 康佳:1
    public static final int TYPE_KONKA = 1;
    public static final int TYPE_ROBOT = 2;
    // 康佳咪咕:3
    public static final int TYPE_KONKA_MIGU = 3;
    //索尼: 4
    public static final int TYPE_SONY = 4;

    /**
     * Cached license. Once it is non-empty, later calls in a non-common mode reuse it without
     * looking it up again. TYPE_COMMON and unknown modes reset it to null.
     */
    private String mLicense = null;

    private Context mContext;

    /**
     * Returned instead of the native login result whenever a license cannot be obtained.
     */
    private static final String GET_LICENSE_ERROR = "{\"status\":\"-1\"}";
    private static final String SONY_MODELNAME = "getprop ro.svp.modelname";
    private static final String SONY_SERIALNO = "getprop ro.serialno";
    private static final String SONY_SN_SUFFIX = "-999";
    /**
     * Number of trailing characters kept from the combined Sony string before the suffix is added.
     */
    private static final int SONY_SN_LENGTH = 12;

    public void init(Context context) {
        this.mContext = context;
    }

    public String deviceLogin(int mode) {
        if (mode == TYPE_COMMON) {
            mLicense = null;
        } else if (mode == TYPE_KONKA) {
            if (mLicense == null || mLicense.isEmpty()) {
                // Each lookup creates its own helper and destroys it right after reading the
                // license.
                AidlHelper helper = new AidlHelper(mContext);
                mLicense = helper.getCNTV4License();
                helper.destroy();
                if (mLicense == null || mLicense.isEmpty()) {
                    Log.e(LOG_TAG, "loginSDK sdkInit getCNTV4License failed");
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (mode == TYPE_ROBOT) {
            if (mLicense == null || mLicense.isEmpty()) {
                mLicense = RobotID.getRobotId(mContext);
                if (mLicense == null || mLicense.isEmpty()) {
                    Log.e(LOG_TAG, "loginSDK sdkInit getRobotId failed");
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (mode == TYPE_KONKA_MIGU) {
            if (mLicense == null || mLicense.isEmpty()) {
                AidlHelper helper = new AidlHelper(mContext);
                mLicense = helper.getCNTV5License();
                helper.destroy();
                if (mLicense == null || mLicense.isEmpty()) {
                    Log.e(LOG_TAG, "loginSDK sdkInit getCNTV5License failed");
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (mode == TYPE_SONY) {
            if (mLicense == null || mLicense.isEmpty()) {
                try {
                    String modelname = null;
                    String serialno = null;
                    // On API 28 and later the license is the model name plus the serial, with
                    // spaces removed and upper-cased. For example, model "ab 12" and serial "x9y"
                    // give "AB12X9Y".
                    if (Build.VERSION.SDK_INT >= 28) {
                        modelname = Build.MODEL;
                        if (modelname == null || modelname.length() == 0) {
                            Log.e(LOG_TAG, "loginSDK sdkInit sony get modelname failed");
                            return GET_LICENSE_ERROR;
                        }
                        serialno = Build.getSerial();
                        if (serialno == null || serialno.length() == 0) {
                            Log.e(LOG_TAG, "loginSDK sdkInit sony get serialno failed");
                            return GET_LICENSE_ERROR;
                        }
                        mLicense = ((modelname + serialno).replaceAll(" ", "")).toUpperCase();
                    } else {
                        modelname = startRunTime(SONY_MODELNAME);
                        if (modelname == null || modelname.length() == 0) {
                            Log.e(LOG_TAG, "loginSDK sdkInit sony get modelname failed");
                            return GET_LICENSE_ERROR;
                        }
                        // Build.getSerial is used from API 26 on. Below that, the serial also
                        // comes from getprop.
                        if (Build.VERSION.SDK_INT >= 26) {
                            serialno = Build.getSerial();
                        } else {
                            serialno = startRunTime(SONY_SERIALNO);
                        }
                        if (serialno == null || serialno.length() == 0) {
                            Log.e(LOG_TAG, "loginSDK sdkInit sony get serialno failed");
                            return GET_LICENSE_ERROR;
                        }
                        String modelnameUsed = modelname.toUpperCase();
                        // Keeps the last seven serial characters. A serial shorter than seven
                        // characters throws here, and the catch turns that into GET_LICENSE_ERROR.
                        String serialnoUsed = serialno.substring(serialno.length() - 7, serialno.length());
                        Log.d(LOG_TAG, "modelnameUsed: " + modelnameUsed + ", serialnoUsed: " + serialnoUsed);
                        String sn = MD5.encrypt(modelnameUsed) + serialnoUsed;
                        Log.d(LOG_TAG, "sn: " + sn);
                        // Because the serial tail is seven characters, the twelve characters kept
                        // are the last five of the MD5 result followed by the seven-character
                        // serial tail. This assumes the MD5 result has at least five characters.
                        // The "-999" suffix then makes sixteen characters in total.
                        mLicense = sn.substring(sn.length() - SONY_SN_LENGTH, sn.length());
                        mLicense = mLicense + SONY_SN_SUFFIX;
                    }
                } catch (Exception e) {
                    // Any exception, such as a refused Build.getSerial or a failed command, clears
                    // the cache so the next call tries again.
                    Log.e(LOG_TAG, "loginSDK sdkInit sony get sn failed");
                    e.printStackTrace();
                    mLicense = null;
                    return GET_LICENSE_ERROR;
                }
            }
        } else {
            mLicense = null;
        }

        // Only a non-empty license is passed to native code. TYPE_COMMON and unknown modes go
        // straight to the native login.
        if (mLicense != null && mLicense.length() > 0) {
            NativeApi.setData("DEVICE_LICENSE", mLicense);
        }

        return NativeApi.loginDeviceLogin();
    }

    private String startRunTime(String cmd) throws Exception {
        Log.d(LOG_TAG, "startRunTime cmd: " + cmd);

        // Only the first line of the command output is read. Null means the command printed
        // nothing.
        Process process = Runtime.getRuntime().exec(cmd);
        InputStream in = process.getInputStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));

        String result = bufferedReader.readLine();
        if (result != null) {
            Log.d(LOG_TAG, "startRunTime result: " + result);
        } else {
            result = null;
        }

        // Waits for the process to exit before closing its streams and destroying it.
        process.waitFor();
        in.close();
        bufferedReader.close();
        process.destroy();

        return result;
    }
}

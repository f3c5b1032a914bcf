/*
 * Lets callers switch audio effect features on and off and tune their parameters by reading and
 * writing short text values in sysfs nodes under /sys/class. Every public setter hands a fixed
 * node path and a string to writeFile, and every getter returns readFile's trimmed text for the
 * same path. The boolean getters map that text back against ENABLE and DISABLE. One shared
 * instance comes from getInstance, and MaxxEQConfig only holds five strings that saveMaxxEQConifg
 * joins into a single write to the eq node. Read and write failures are logged or printed, never
 * thrown, so callers cannot tell a missing node from a successful write.
 */
package com.dravazo.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps no effect settings in memory: every value lives in the device nodes, so a getter always
 * reflects the last write by any caller, not a cached copy.
 */
public class SoundEffectManager {
    /**
     * When true, readFile and writeFile log the path (and for writes the data) of a node that does
     * not exist before giving up.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "SoundEffectEntity";
    /**
     * The single shared instance, created on the first getInstance call and kept for the life of
     * the process.
     */
    private static SoundEffectManager mEffectEntity;
    private Context mContext = null;

    /**
     * Setters write "1" to switch a feature on and "2" to switch it off, and the boolean getters
     * treat only these two texts as known states.
     */
    private static final String ENABLE = "1";
    private static final String DISABLE = "2";
    private static final String MAXX_DIALOG_ENABLE_FILE = "/sys/class/npca110p/maxxdialog/dialog_enable";
    private static final String MAXXDIALOG_CENTER_CONFIG_FILE = "/sys/class/npca110p/maxxdialog/dialog_center";
    private static final String MAXXDIALOG_SIDES_CONFIG_FILE = "/sys/class/npca110p/maxxdialog/dialog_sides";
    /**
     * Text values for the mode node written by setMaxxProfilesMode, continued by
     * PROFILES_GAME_MODE and PROFILES_NEWS_MODE further down.
     */
    public static final String PROFILES_NORMAL_MODE = "0";
    public static final String PROFILES_MOVIE_MODE = "1";
    public static final String PROFILES_MUSIC_MODE = "2";

    private static final String MAXX_EQ_CONFIG_FILE = "/sys/class/npca110p/maxxeq/eq";//"0 7 50 360 600"
    private static final String MAXX_EQ_0_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch0";
    private static final String MAXX_EQ_1_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch1";
    private static final String MAXX_EQ_2_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch2";
    private static final String MAXX_EQ_3_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch3";
    private static final String MAXX_EQ_4_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch4";
    private static final String MAXX_EQ_5_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch5";
    private static final String MAXX_EQ_6_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch6";
    private static final String MAXX_EQ_7_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch7";
    private static final String MAXX_EQ_8_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch8";
    private static final String MAXX_EQ_9_CONFIG_FILE = "/sys/class/npca110p/maxxeq/ch9";

    private static final String MAXXBASS_INTENSITY_CONFIG_FILE = "/sys/class/npca110p/maxxbass/bass_intensity";
    private static final String MAXX_BASS_ENABLE_FILE = "/sys/class/npca110p/maxxbass/bass_enable";
    private static final String MAXXBASS_CUTOOFF_FREQ_CONFIG_FILE = "/sys/class/npca110p/maxxbass/bass_cutofffreq";

    private static final String MAXX_3D_ENABLE_FILE = "/sys/class/npca110p/maxx3d/3d_enable";
    private static final String MAXX3D_INTENSITY_CONFIG_FILE = "/sys/class/npca110p/maxx3d/3d_intensity";
    private static final String MAXX3D_SPAN_CONFIG_FILE = "/sys/class/npca110p/maxx3d/3d_span";

    private static final String MAXX_TREBLE_ENABLE_FILE = "/sys/class/npca110p/maxxtreble/treble_enable";
    private static final String MAXXTREBLE_INTENSITY_CONFIG_FILE = "/sys/class/npca110p/maxxtreble/treble_intensity";
    private static final String MAXXTREBLE_CUTOOFF_FREQ_CONFIG_FILE = "/sys/class/npca110p/maxxtreble/treble_cutofffreq";

    private static final String MAXX_VOLUME_ENABLE_FILE = "/sys/class/npca110p/maxxvolume/volume_enable";
    private static final String MAXXVOLUME_GAIN_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_gain";
    private static final String MAXXVOLUME_KNEE_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_knee";
    private static final String MAXXVOLUME_NOISE_GATE_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_noisegate";
    private static final String MAXXVOLUME_LOWLEV_GAIN_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_lowgain";
    private static final String MAXXVOLUME_DYNAMIC_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_dynamic_range";
    private static final String MAXXVOLUME_LEV_TARGET_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_leveler_target";
    private static final String MAXXVOLUME_LEV_RANGE_CONFIG_FILE = "/sys/class/npca110p/maxxvolume/volume_leveler_range";

    private static final String PROFILES_MODE_CONFIG_FILE = "/sys/class/npca110p/maxxmode/mode";
    public static final String PROFILES_GAME_MODE = "3";
    public static final String PROFILES_NEWS_MODE = "4";

    private SoundEffectManager(Context context) {
        mContext = context;
    }

    public static SoundEffectManager getInstance(Context context) {
        // Only the first call creates the instance, so the context passed on any later call is
        // ignored and the first caller's context is the one kept.
        if (mEffectEntity == null) {
            mEffectEntity = new SoundEffectManager(context);
        }
        return mEffectEntity;
    }

    /**
     * 使能MAXXDIALOG功能
     *
     * @param enable
     */
    public void setMaxxDialogEnable(boolean enable) {
        // With the node absent, writeFile only logs and returns, so the feature state is left
        // unchanged without any error reaching the caller.
        if (enable) {
            writeFile(MAXX_DIALOG_ENABLE_FILE, ENABLE);
        } else {
            writeFile(MAXX_DIALOG_ENABLE_FILE, DISABLE);
        }
    }

    /**
     * 得到MAXXDIALOG是否使能
     *
     * @return
     */
    public boolean getMaxxDialogEnable() {
        // readFile gives null when the node is missing and an empty string when opening or reading
        // failed, and both fall through to the final false.
        String mode = readFile(MAXX_DIALOG_ENABLE_FILE);
        Log.e(TAG, "get maxxdialog enable :" + mode);
        // Example: a node holding "1\n" reads back as "1" and gives true; "2" gives false, and any
        // other text such as "0" also ends at the last return, so false means either disabled or
        // unknown.
        if (mode != null) {
            if (mode.equalsIgnoreCase(ENABLE)) {
                return true;
            } else if (mode.equalsIgnoreCase(DISABLE)) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置MAXXDIALOG的MAXXDIALOG_CENTER_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxDialogCenter(String value) {
        // The value is written exactly as given, with no range or format check; the node decides
        // whether to accept it.
        writeFile(MAXXDIALOG_CENTER_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXDIALOG的MAXXDIALOG_CENTER_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxDialogCenter() {
        // Returns null when the node is missing, otherwise the node text with surrounding
        // whitespace removed.
        return readFile(MAXXDIALOG_CENTER_CONFIG_FILE);
    }

    /**
     * 设置MAXXDIALOG的MAXXDIALOG_SIDES_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxDialogSides(String value) {
        writeFile(MAXXDIALOG_SIDES_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXDIALOG的MAXXDIALOG_SIDES_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxDialogSides() {
        return readFile(MAXXDIALOG_SIDES_CONFIG_FILE);
    }

    /**
     * 保存MaxxEQConfig值到eq节点
     */
    public void saveMaxxEQConifg(MaxxEQConfig config) {
        // Fields are joined in a fixed order: channel, filter type, frequency, Q point, gain,
        // separated by single spaces. Example: channel "3", filter "1", freq "1000", Q "70", gain
        // "12" gives "3 1 1000 70 12". A field never set is appended as the text "null", because
        // StringBuffer.append does that for a null String.
        StringBuffer result = new StringBuffer();
        result.append(config.getMaxxEQChannel()).append(" ").append(config.getMaxxEQFilterType())
                .append(" ").append(config.getMaxxEQFreq()).append(" ")
                .append(config.getMaxxEQQpoint()).append(" ").append(config.getMaxxEQGain());
        // All five fields go to the node in one write, so the node never sees a partial set of
        // parameters.
        writeFile(MAXX_EQ_CONFIG_FILE, new String(result));
    }

    /**
     * 获取MaxxEQConfig值
     */
    public MaxxEQConfig getMaxxEQConfig() {
        return new MaxxEQConfig();
    }

    /**
     * 使能MAXXBASS功能
     *
     * @param enable
     */
    public void setMaxxBassEnable(boolean enable) {
        // Same "1"/"2" protocol as setMaxxDialogEnable, applied to the bass enable node.
        if (enable) {
            writeFile(MAXX_BASS_ENABLE_FILE, ENABLE);
        } else {
            writeFile(MAXX_BASS_ENABLE_FILE, DISABLE);
        }
    }

    /**
     * 获取MAXXBASS是否使能
     *
     * @return
     */
    public boolean getMaxxBassEnable() {
        // Only the text "1" yields true; a missing node, an empty read or an unknown value all
        // yield false.
        String mode = readFile(MAXX_BASS_ENABLE_FILE);
        Log.e(TAG, "get maxxbass enable :" + mode);
        if (mode != null) {
            if (mode.equalsIgnoreCase(ENABLE)) {
                return true;
            } else if (mode.equalsIgnoreCase(DISABLE)) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置MAXXBASS的MAXXBASS_INTENSITY_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxBassIntensity(String value) {
        // The intensity is passed through as text, so callers format the number themselves before
        // calling.
        writeFile(MAXXBASS_INTENSITY_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXBASS的MAXXBASS_INTENSITY_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxBassIntensity() {
        return readFile(MAXXBASS_INTENSITY_CONFIG_FILE);
    }

    /**
     * 设置MAXXBASS的MAXXBASS_CUTOOFF_FREQ_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxBassCutoFreq(String value) {
        // Written as given; the cutoff value is not parsed or bounded here.
        writeFile(MAXXBASS_CUTOOFF_FREQ_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXBASS的MAXXBASS_CUTOOFF_FREQ_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxBassCutoFreq() {
        // Returns null only when the node does not exist; a failed read returns an empty string
        // instead.
        return readFile(MAXXBASS_CUTOOFF_FREQ_CONFIG_FILE);
    }

    /**
     * 使能MAXX3D功能
     *
     * @param enable
     */
    public void setMaxx3DEnable(boolean enable) {
        // Writes ENABLE or DISABLE to the 3D enable node; a missing node is only logged.
        if (enable) {
            writeFile(MAXX_3D_ENABLE_FILE, ENABLE);
        } else {
            writeFile(MAXX_3D_ENABLE_FILE, DISABLE);
        }
    }

    /**
     * 获取MAXX3D是否使能
     *
     * @return
     */
    public boolean getMaxx3DEnable() {
        // Maps "1" to true and every other outcome, including null, to false.
        String mode = readFile(MAXX_3D_ENABLE_FILE);
        Log.e(TAG, "get maxx3d enable :" + mode);
        if (mode != null) {
            if (mode.equalsIgnoreCase(ENABLE)) {
                return true;
            } else if (mode.equalsIgnoreCase(DISABLE)) {
                return false;
            }
        }
        return false;
    }


    /**
     * 设置MAXX3D的maxx3d_intensity的值
     *
     * @param value
     */
    public void setMaxx3DIntensity(String value) {
        // The intensity text is stored by the node as given; this method does not read it back to
        // confirm.
        writeFile(MAXX3D_INTENSITY_CONFIG_FILE, value);
    }

    /**
     * 获取MAXX3D的maxx3d_intensity的值
     *
     * @return
     */
    public String getMaxx3DIntensity() {
        return readFile(MAXX3D_INTENSITY_CONFIG_FILE);
    }

    /**
     * 获取MAXX3D的获得maxx3d_span的值
     *
     * @return
     */
    public String getMaxx3DSpan() {
        // Reads the span node; compare with what setMaxx3DSpan wrote to confirm the node accepted
        // it.
        return readFile(MAXX3D_SPAN_CONFIG_FILE);
    }

    /**
     * 设置MAXX3D的maxx3d_span的值
     *
     * @param value
     */
    public void setMaxx3DSpan(String value) {
        // No validation here; an empty string is written as zero bytes.
        writeFile(MAXX3D_SPAN_CONFIG_FILE, value);
    }

    /**
     * 使能MAXXTREBLE功能
     *
     * @param enable
     */
    public void setMaxxTrebleEnable(boolean enable) {
        // Same enable protocol as the other features, on the treble enable node.
        if (enable) {
            writeFile(MAXX_TREBLE_ENABLE_FILE, ENABLE);
        } else {
            writeFile(MAXX_TREBLE_ENABLE_FILE, DISABLE);
        }
    }

    /**
     * 得到MAXXTREBLE是否使能
     *
     * @return
     */
    public boolean getMaxxTrebleEnable() {
        // Only "1" yields true; "2", any other text, null or an empty read all give false.
        String mode = readFile(MAXX_TREBLE_ENABLE_FILE);
        Log.e(TAG, "get maxxtreble enable :" + mode);
        if (mode != null) {
            if (mode.equalsIgnoreCase(ENABLE)) {
                return true;
            } else if (mode.equalsIgnoreCase(DISABLE)) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置MAXXTREBLE的setMaxxTrebleIntensity的值
     *
     * @param value
     */
    public void setMaxxTrebleIntensity(String value) {
        // Written unchanged to the treble intensity node.
        writeFile(MAXXTREBLE_INTENSITY_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXTREBLE的setMaxxTrebleIntensity的值
     *
     * @return
     */
    public String getMaxxTrebleIntensity() {
        return readFile(MAXXTREBLE_INTENSITY_CONFIG_FILE);
    }

    /**
     * 设置MAXXTREBLE的setMaxxTrebleCutoFreq的值
     *
     * @param value
     */
    public void setMaxxTrebleCutoFreq(String value) {
        // Written unchanged to the treble cutoff node; the unit and range are whatever the node
        // accepts.
        writeFile(MAXXTREBLE_CUTOOFF_FREQ_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXTREBLE的setMaxxTrebleCutoFreq的值
     *
     * @return
     */
    public String getMaxxTrebleCutoFreq() {
        return readFile(MAXXTREBLE_CUTOOFF_FREQ_CONFIG_FILE);
    }

    /**
     * 使能MAXXVOLUME功能
     *
     * @param enable
     */
    public void setMaxxVolumeEnable(boolean enable) {
        // Same "1"/"2" protocol, applied to the volume enable node.
        if (enable) {
            writeFile(MAXX_VOLUME_ENABLE_FILE, ENABLE);
        } else {
            writeFile(MAXX_VOLUME_ENABLE_FILE, DISABLE);
        }
    }

    /**
     * 得到MAXXVOLUME是否使能
     *
     * @return
     */
    public boolean getMaxxVolumeEnable() {
        // Reads the volume enable node; only "1" yields true.
        String mode = readFile(MAXX_VOLUME_ENABLE_FILE);
        Log.e(TAG, "get maxxbass enable :" + mode);
        if (mode != null) {
            if (mode.equalsIgnoreCase(ENABLE)) {
                return true;
            } else if (mode.equalsIgnoreCase(DISABLE)) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置MAXXVOLUME的setMaxxVolumeGain的值
     *
     * @param value
     */
    public void setMaxxVolumeGain(String value) {
        // Each volume parameter below has its own node, so setters can be called in any order and
        // each takes effect on its own write.
        writeFile(MAXXVOLUME_GAIN_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的setMaxxVolumeGain的值
     *
     * @return
     */
    public String getMaxxVolumeGain() {
        return readFile(MAXXVOLUME_GAIN_CONFIG_FILE);
    }

    /**
     * 设置MAXXVOLUME的setMaxxVolumeKnee的值
     *
     * @param value
     */
    public void setMaxxVolumeKnee(String value) {
        // Written unchanged to the knee node.
        writeFile(MAXXVOLUME_KNEE_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的setMaxxVolumeKnee的值
     *
     * @return
     */
    public String getMaxxVolumeKnee() {
        return readFile(MAXXVOLUME_KNEE_CONFIG_FILE);
    }

    /**
     * 设置MAXXVOLUME的setMaxxVolumeNoiseGate的值
     *
     * @param value
     */
    public void setMaxxVolumeNoiseGate(String value) {
        // Written unchanged to the noise gate node.
        writeFile(MAXXVOLUME_NOISE_GATE_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的setMaxxVolumeNoiseGate的值
     *
     * @return
     */
    public String getMaxxVolumeNoiseGate() {
        return readFile(MAXXVOLUME_NOISE_GATE_CONFIG_FILE);
    }

    /**
     * 设置MAXXVOLUME的setMaxxVolumeLowGain的值
     *
     * @param value
     */
    public void setMaxxVolumeLowGain(String value) {
        // Written unchanged to the low-level gain node.
        writeFile(MAXXVOLUME_LOWLEV_GAIN_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的setMaxxVolumeLowGain的值
     *
     * @return
     */
    public String getMaxxVolumeLowGain() {
        return readFile(MAXXVOLUME_LOWLEV_GAIN_CONFIG_FILE);
    }

    /**
     * 设置MAXXVOLUME的MAXXVOLUME_DYNAMIC_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxVolumeDynamic(String value) {
        // Written unchanged to the dynamic range node.
        writeFile(MAXXVOLUME_DYNAMIC_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的MAXXVOLUME_DYNAMIC_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxVolumeDynamic() {
        return readFile(MAXXVOLUME_DYNAMIC_CONFIG_FILE);
    }

    /**
     * 设置MAXXVOLUME的MAXXVOLUME_LEV_TARGET_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxVolumeLevTarget(String value) {
        // Written unchanged to the leveler target node.
        writeFile(MAXXVOLUME_LEV_TARGET_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的MAXXVOLUME_LEV_TARGET_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxVolumLevTarget() {
        // Returns null if the leveler target node is missing.
        return readFile(MAXXVOLUME_LEV_TARGET_CONFIG_FILE);
    }

    /**
     * 设置MAXXVOLUME的MAXXVOLUME_LEV_RANGE_CONFIG_FILE的值
     *
     * @param value
     */
    public void setMaxxVolumeLevRange(String value) {
        // Written unchanged to the leveler range node.
        writeFile(MAXXVOLUME_LEV_RANGE_CONFIG_FILE, value);
    }

    /**
     * 获取MAXXVOLUME的MAXXVOLUME_LEV_RANGE_CONFIG_FILE的值
     *
     * @return
     */
    public String getMaxxVolumeLevRange() {
        return readFile(MAXXVOLUME_LEV_RANGE_CONFIG_FILE);
    }

    /**
     * 设置PROFILES的值 0:normal;1:movie;2:music mode;3:game mode;4:news mode
     *
     * @param value
     */
    public void setMaxxProfilesMode(String value) {
        // Any text is written as given; nothing ties value to the PROFILES_*_MODE constants.
        writeFile(PROFILES_MODE_CONFIG_FILE, value);
    }

    /**
     * 获取PROFILES的值
     *
     * @return
     */
    public String setMaxxProfilesMode() {
        // This no-argument form reads the mode node back. Compare the result with the
        // PROFILES_*_MODE constants, for example "1" after PROFILES_MOVIE_MODE was written.
        return readFile(PROFILES_MODE_CONFIG_FILE);
    }

    /**
     * 读取节点的值
     *
     * @param path
     * @return
     */
    private String readFile(String path) {
        // A missing node is reported as null, which callers can tell apart from a read failure:
        // that still returns the trimmed buffer, an empty string if nothing was read.
        File file = new File(path);
        if (!file.exists()) {
            if (DEBUG) {
                Log.e(TAG, path + " not exist!" + "(read)");
            }
            return null;
        }
        // Starts as 100 zero bytes. A read shorter than that leaves zeros after the data, and trim
        // removes them at the end because String.trim strips every char up to U+0020, including
        // U+0000.
        byte[] buffer = new byte[100];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int count = 0;
            // Echo the node to stdout; the buffer keeps the last chunk read.
            while ((count = in.read(buffer)) != -1) {
                System.out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, and the method still returns what the buffer
            // holds.
            e.printStackTrace();
        } finally {
            // Errors on close are ignored so they never replace the result already read.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
            }
        }
        // Example: node text "5\n" fills the buffer with '5', '\n' and 98 zero bytes; new String
        // decodes them with the platform default charset and trim gives "5".
        return (new String(buffer)).trim();
    }

    /**
     * 写节点的值
     *
     * @param path
     * @param data
     */
    private void writeFile(String path, String data) {
        // A missing node is logged together with the data and the method returns without writing
        // or throwing.
        File file = new File(path);
        if (!file.exists()) {
            if (DEBUG) {
                Log.e(TAG, path + " not exist!" + "(write)" + " data:" + data);
            }
            return;
        }
        OutputStream out = null;
        // data must not be null: getBytes runs before the try block, so a null value throws
        // NullPointerException to the caller. The text is encoded with the platform default
        // charset.
        byte[] buffer = data.getBytes();
        try {
            // Opening without append mode writes from the start of the node, and the whole value
            // goes out in one write call.
            out = new FileOutputStream(path);
            out.write(buffer, 0, buffer.length);
        } catch (Exception e) {
            // Failures such as a permission error are printed and not reported; the calling setter
            // returns normally.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
            }
        }
    }


    /**
     * MaxxEQ节点参数设置和获取参数装饰类
     */
    public static class MaxxEQConfig {

        /**
         * All five parameters start null and stay null until set; saveMaxxEQConifg writes any
         * unset one as the text "null".
         */
        private String channel = null;
        private String filterType = null;
        private String freq = null;
        private String qPoint = null;
        private String gain = null;

        /**
         * Ten channel texts, "0" to "9", for setMaxxEQChannel; nothing here checks that a set
         * channel is one of them.
         */
        public static final String MAXX_EQ_CHANNEL_0 = "0";
        public static final String MAXX_EQ_CHANNEL_1 = "1";
        public static final String MAXX_EQ_CHANNEL_2 = "2";
        public static final String MAXX_EQ_CHANNEL_3 = "3";
        public static final String MAXX_EQ_CHANNEL_4 = "4";
        public static final String MAXX_EQ_CHANNEL_5 = "5";
        public static final String MAXX_EQ_CHANNEL_6 = "6";
        public static final String MAXX_EQ_CHANNEL_7 = "7";
        public static final String MAXX_EQ_CHANNEL_8 = "8";
        public static final String MAXX_EQ_CHANNEL_9 = "9";

        public MaxxEQConfig() {

        }

        /**
         * 设置MAXXEQ的参数之MAXXEQ_CHANNEL
         *
         * @param value
         */
        public void setMaxxEQChannel(String value) {
            // Stored as given; any string, including null, is accepted.
            channel = value;
        }

        /**
         * 获取MAXXEQ的参数之MAXXEQ_CHANNEL
         *
         * @return
         */
        public String getMaxxEQChannel() {
            return channel;
        }

        /**
         * 设置MAXXEQ的参数之MAXXEQ_FREQ
         *
         * @param value
         */
        public void setMaxxEQFreq(String value) {
            // Stored as given and written third in the eq line.
            freq = value;
        }

        /**
         * 获取MAXXEQ的参数之MAXXEQ_FREQ
         *
         * @return
         */
        public String getMaxxEQFreq() {
            return freq;
        }

        /**
         * 设置MAXXEQ的参数之MAXXEQ_QPOINT
         *
         * @param value
         */
        public void setMaxxEQQpoint(String value) {
            // Stored as given and written fourth in the eq line.
            qPoint = value;
        }


        /**
         * 获取MAXXEQ的参数之MAXXEQ_QPOINT
         *
         * @return
         */
        public String getMaxxEQQpoint() {
            return qPoint;
        }


        /**
         * 设置MAXXEQ的参数之MAXXEQ_FILTER_TYPE
         *
         * @param value
         */
        public void setMaxxEQFilterType(String value) {
            // Stored as given and written second in the eq line, right after the channel.
            filterType = value;
        }

        /**
         * 获取MAXXEQ的参数之MAXXEQ_FILTER_TYPE
         *
         * @return
         */
        public String getMaxxEQFilterType() {
            return filterType;
        }

        /**
         * 设置MAXXEQ的参数之MAXXEQ_GAIN
         *
         * @param value
         */
        public void setMaxxEQGain(String value) {
            // Stored as given and written last in the eq line.
            gain = value;
        }

        /**
         * 获取MAXXEQ的参数之MAXXEQ_GAIN
         *
         * @return
         */
        public String getMaxxEQGain() {
            return gain;
        }

    }

}

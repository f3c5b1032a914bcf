/*
 * Formats times, ages, prices and notify URLs as strings, and trims long descriptions to fit a
 * view. getChildAge relies on stringToDateLong, which returns 0 for any empty or unparseable date.
 */
package com.belnomex.bevatv.utils;

import android.graphics.Paint;
import android.text.TextUtils;

import com.belnomex.bevatv.view.TypesetTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    //获取观看过期时间
    public static String getExpireFormat(int seconds) {

        // Only the clock time of now plus the given seconds is returned, in HH:mm:ss. The date is
        // dropped, so 90000 seconds ahead shows a time on the next day with no day shown.
        long time = System.currentTimeMillis() + seconds * 1000;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",
                Locale.CHINA);

        return sdf.format(new Date(time));
    }

    /**
     * Parses yyyy-MM-dd, counts whole days since then and splits them into 365-day years and
     * 30-day months. Example: 400 days old gives year 1 and month 35/30 = 1, so "1岁1个月". A future
     * date gives "即将出生", and an unparseable or empty one gives "茁壮成长".
     */
    public static String getChildAge(String birthday) {
        String format = "yyyy-MM-dd";
        String rs = "";
        long time = stringToDateLong(birthday, format);

        if (time > 0) {
            long age = System.currentTimeMillis() - time;
            if (age > 0) {
                int day = (int) (age / 1000 / 60 / 60 / 24);
                int year = day / 365;
                int month = day % 365 / 30;
                if (year == 0) {
                    if (month == 0) {
                        rs = "新生儿";
                    } else {
                        rs = String.format(Locale.CHINA, "%d个月", month);
                    }

                } else {
                    if (month == 0) {
                        rs = String.format(Locale.CHINA, "%d岁", year);
                    } else {
                        rs = String.format(Locale.CHINA, "%d岁%d个月", year, month);
                    }
                }
            } else {
                rs = "即将出生";
            }
        } else {
            rs = "茁壮成长";
        }

        return rs;
    }


    public static long stringToDateLong(String date, String format) {
        long dateLong = 0L;
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            try {
                // The result stays 0 for empty input or a parse failure, which getChildAge treats
                // as having no birthday.
                dateLong = simpleDateFormat.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return dateLong;
    }

    public static String getSubString4VideoDesc(TypesetTextView view, String strDest) {
        Paint paint = view.getPaint();
        int textWidth = UIUtils.mm2px(820);
        // ratio is the number of 820mm-wide lines the whole text would fill with this view's
        // paint.
        float ratio = paint.measureText(strDest) / (float) textWidth;
        if (ratio > 1.5) {

            // Keeps the share of characters that fits in 1.5 widths, assuming even character
            // widths: 200 characters at ratio 3 keep 200/3*1.5 = 100 before the "...".
            double ratio1 = strDest.length() / ratio;
            return strDest.substring(0, (int) (ratio1 * 1.5)) + "...";

        }

        return strDest;
    }

    public static String getTimeFormat(int seconds) {
        int m = seconds / 3600;
        int i = seconds % 3600 / 60;
        int j = seconds % 60;
        // Hours are shown only when non-zero: 3725 gives "01:02:05" and 125 gives "02:05".
        return m == 0 ? String.format("%02d:%02d", i, j) : String.format("%02d:%02d:%02d", m, i, j);

    }

    public static String getCoocaaNotifyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Only the first "https" becomes "http"; the result is a one-field JSON object with key
        // notify_url.
        return "{\"notify_url\":\"" + url.replaceFirst("https", "http") + "\"}";
    }

    public static String getHuanNotifyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.replaceFirst("https", "http");
    }


    /**
     * price is in hundredths: 1500 gives "15", 1550 gives "15.5" and 1555 gives "15.55"; negative
     * input gives "0".
     */
    public static String formatPrice(int price) {
        String result = "0";
        if (price < 0) {
            return result;
        }
        if (price % 100 == 0) {
            result = String.valueOf(price / 100);
        } else if (price % 10 == 0) {
            result = String.valueOf(price / 100f);
        } else {
            result = String.valueOf(price / 100f);
        }
        return result;
    }
}

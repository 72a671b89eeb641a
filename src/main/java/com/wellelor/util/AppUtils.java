package com.wellelor.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: progress and message dialogs, distances and directions,
 * location options, HTTP requests, time texts and vibration.
 */
public final class AppUtils {

    /** Vibration in milliseconds on arrival at an intermediate station (not the first or last). */
    public static final long ARRIVAL_VIBRATION = 500L;

    /**
     * Rows of the around list: row 0 searches a typed word, row 1 picks a category, and every later
     * row searches the keyword at the same index of nearTypes.
     */
    public static final String[] aroundItems = { "输入关键字搜索周边", "按分类搜索周边", "周边的公交站",
            "周边的地铁站", "周边的餐厅", "周边的超市", "周边的银行", "周边的医院", "周边的药店", "周边的酒店" };

    /** Search keywords matching aroundItems row by row; rows 0 and 1 use none. */
    public static final String[] nearTypes = { "", "", "公交站", "地铁站", "餐厅", "超市", "银行", "医院",
            "药店", "酒店" };

    /** Direction words, one per 45 degrees clockwise from north. */
    private static final String[] DIRECTIONS = { "正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北" };

    /** The first six entries of R.array.inside_point: pairs that swap when a route is walked backwards. */
    private static final String[] REVERSE_PAIRS = { "左转", "右转", "上楼梯", "下楼梯", "上坡", "下坡" };

    /**
     * Entries of R.array.inside_point that ask the user to act (entries 7 and 8, crossing and door,
     * are places and are not listed).
     */
    private static final String[] ACTION_POINTS = { "左转", "右转", "上楼梯", "下楼梯", "上坡", "下坡", "过马路" };

    /** Earth radius in metres. */
    private static final double EARTH_RADIUS = 6371000.0D;

    /** The progress dialog on screen; the whole app shows at most one. */
    private static ProgressDialog progressDialog;

    private AppUtils() {
    }

    /**
     * Shows a progress dialog (in place of the one shown) when show is true, or closes it when false
     * (msg is then unused). May be called on any thread.
     */
    public static void showProgress(Context ctx, String msg, boolean show) {
        ProgressTask task = new ProgressTask(ctx, msg, show, takeProgress());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static synchronized ProgressDialog takeProgress() {
        ProgressDialog old = progressDialog;
        progressDialog = null;
        return old;
    }

    static synchronized void putProgress(ProgressDialog dialog) {
        progressDialog = dialog;
    }

    /**
     * A message dialog with one button, not shown yet: the caller calls show(). A null buttonText
     * reads 确定; with a null listener the button only closes the dialog.
     */
    public static AlertDialog messageDialog(Context ctx, String msg, String buttonText,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(ctx).setMessage(msg)
                .setPositiveButton(buttonText == null ? "确定" : buttonText, listener).create();
    }

    /**
     * A question with the buttons 确定 and 取消, not shown yet: the caller calls show(). With a null no,
     * 取消 only closes the dialog.
     */
    public static AlertDialog createConfirmDialog(Context ctx, String msg,
            DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        return new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", yes)
                .setNegativeButton("取消", no).create();
    }

    /**
     * Tells the user a Baidu search error code; 0 (a callback with no result) also reads not found.
     */
    public static void showSearchError(Context ctx, int error) {
        String text;
        switch (error) {
        case 2:
        case 3:
            text = "网络连接错误，请检查网络后重试";
            break;
        case 4:
            text = "起点或终点地址有误，请重新输入";
            break;
        default:
            text = "抱歉，未找到结果";
            break;
        }
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Great-circle distance between two points, in metres.
     */
    public static double getDistance(GeoPoint from, GeoPoint to) {
        return getDistance(from.getLongitudeE6(), from.getLatitudeE6(), to.getLongitudeE6(),
                to.getLatitudeE6());
    }

    /**
     * Great-circle distance in metres; the arguments are longitude, latitude, longitude, latitude,
     * each times 1E6.
     */
    public static double getDistance(int lon1, int lat1, int lon2, int lat2) {
        double radLat1 = Math.toRadians(lat1 / 1E6);
        double radLat2 = Math.toRadians(lat2 / 1E6);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians((lon2 - lon1) / 1E6);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0D, Math.sqrt(a)));
    }

    /**
     * Spoken distance text: under 1000 m it reads N米, otherwise N.N公里.
     */
    public static String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "米";
        }
        return metres / 1000 + "." + metres % 1000 / 100 + "公里";
    }

    /**
     * Location options: the preferred source, whether GPS is on and the interval in milliseconds, with
     * Baidu coordinates and address information.
     */
    public static LocationClientOption createLocationOption(int priority, boolean openGps, int scanSpanMs) {
        LocationClientOption option = new LocationClientOption();
        option.setPriority(priority);
        option.setOpenGps(openGps);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setScanSpan(scanSpanMs);
        return option;
    }

    /**
     * HTTP GET returning the body; throws when the connection or read fails or the code is not 200.
     */
    public static String fetchUrl(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The creation time text of a record.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Vibrates for ms milliseconds.
     */
    public static void vibrate(Context ctx, long ms) {
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }

    /**
     * Whether the phone has an orientation sensor.
     */
    @SuppressWarnings("deprecation")
    public static boolean hasOrientationSensor(Context ctx) {
        SensorManager manager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
    }

    /**
     * The direction word of an azimuth (degrees, 0 at north, clockwise).
     */
    public static String getOrientationName(float azimuth) {
        double degree = (azimuth % 360 + 360) % 360;
        return DIRECTIONS[(int) ((degree + 22.5D) / 45) % 8];
    }

    /**
     * The direction word of to as seen from from.
     */
    public static String getDirection(GeoPoint from, GeoPoint to) {
        double lat1 = Math.toRadians(from.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(to.getLatitudeE6() / 1E6);
        double dLon = Math.toRadians((to.getLongitudeE6() - from.getLongitudeE6()) / 1E6);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return getOrientationName((float) Math.toDegrees(Math.atan2(y, x)));
    }

    /**
     * The text of an offline package size given in bytes.
     */
    public static String formatSize(int size) {
        int mb = 1024 * 1024;
        if (size < mb) {
            return size / 1024 + "KB";
        }
        return size / mb + "." + size % mb * 10 / mb + "MB";
    }

    /**
     * Copies the route text to the clipboard and tells the user.
     */
    @SuppressWarnings("deprecation")
    public static void showText(String text, Context ctx) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(ctx, "路线已复制到剪贴板", Toast.LENGTH_LONG).show();
    }

    /**
     * Whether a route point's name asks the user to act (such as 左转); on arrival the prompt is
     * 请您 followed by the name.
     */
    public static boolean isActionPoint(String name) {
        for (int i = 0; i < ACTION_POINTS.length; i++) {
            if (ACTION_POINTS[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A route point's name when the route is walked backwards, such as 右转 for 左转; names not in
     * the table are returned as they are.
     */
    public static String reverseRouteText(String name) {
        for (int i = 0; i < REVERSE_PAIRS.length; i++) {
            if (REVERSE_PAIRS[i].equals(name)) {
                return REVERSE_PAIRS[i ^ 1];
            }
        }
        return name;
    }

    /**
     * Closes the old progress dialog on the main thread and shows a new one when asked.
     */
    private static final class ProgressTask implements Runnable {
        private final Context ctx;
        private final String msg;
        private final boolean show;
        private final ProgressDialog old;

        ProgressTask(Context ctx, String msg, boolean show, ProgressDialog old) {
            this.ctx = ctx;
            this.msg = msg;
            this.show = show;
            this.old = old;
        }

        @Override
        public void run() {
            if (old != null && old.isShowing()) {
                try {
                    old.dismiss();
                } catch (IllegalArgumentException e) {
                    // the dialog's screen has closed and its window is gone
                }
            }
            if (show) {
                ProgressDialog dialog = new ProgressDialog(ctx);
                dialog.setMessage(msg);
                dialog.show();
                putProgress(dialog);
            }
        }
    }
}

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
 * 各界面共用的小工具：进度框、提示框、距离与方向、定位参数、网络请求、时间文字、振动等。
 */
public final class AppUtils {

	/** 到达途中站点（非起点、终点）时的振动时长，毫秒 */
	public static final long ARRIVAL_VIBRATION = 500L;

	/** 周边列表的各行：第0行输入搜索，第1行分类选择，其后各行直接搜索 nearTypes 中同一位置的关键字 */
	public static final String[] aroundItems = { "输入关键字搜索周边", "按分类搜索周边", "周边的公交站",
			"周边的地铁站", "周边的餐厅", "周边的超市", "周边的银行", "周边的医院", "周边的药店", "周边的酒店" };

	/** 与 aroundItems 逐行对应的搜索关键字，第0、1行不用 */
	public static final String[] nearTypes = { "", "", "公交站", "地铁站", "餐厅", "超市", "银行", "医院",
			"药店", "酒店" };

	/** 方向文字，从正北起顺时针每45度一个 */
	private static final String[] DIRECTIONS = { "正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北" };

	/** R.array.inside_point 的前六项：反向行走时两两互换的说法 */
	private static final String[] REVERSE_PAIRS = { "左转", "右转", "上楼梯", "下楼梯", "上坡", "下坡" };

	/** R.array.inside_point 中要用户去做的动作（第7、8项路口、门口是地点，不在此表） */
	private static final String[] ACTION_POINTS = { "左转", "右转", "上楼梯", "下楼梯", "上坡", "下坡", "过马路" };

	/** 地球半径，米 */
	private static final double EARTH_RADIUS = 6371000.0D;

	/** 当前显示的进度框，全应用只有一个 */
	private static ProgressDialog progressDialog;

	private AppUtils() {
	}

	/**
	 * show 为 true 时显示进度框（替换已显示的），为 false 时关闭进度框（此时 msg 不用）。可在任何线程调用。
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
	 * 单按钮提示框，未显示，由调用者 show()。buttonText 为 null 时用“确定”，listener 为 null 时点按钮只关闭。
	 */
	public static AlertDialog messageDialog(Context ctx, String msg, String buttonText,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(ctx).setMessage(msg)
				.setPositiveButton(buttonText == null ? "确定" : buttonText, listener).create();
	}

	/**
	 * “确定”“取消”两个按钮的询问框，未显示，由调用者 show()。no 为 null 时“取消”只关闭。
	 */
	public static AlertDialog createConfirmDialog(Context ctx, String msg,
			DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		return new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", yes)
				.setNegativeButton("取消", no).create();
	}

	/**
	 * 把百度检索的错误码告诉用户；错误码为0（有回调但无结果）也提示未找到。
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
	 * 两点间的球面距离，米。
	 */
	public static double getDistance(GeoPoint from, GeoPoint to) {
		return getDistance(from.getLongitudeE6(), from.getLatitudeE6(), to.getLongitudeE6(),
				to.getLatitudeE6());
	}

	/**
	 * 两点间的球面距离，米；参数依次为经度、纬度、经度、纬度，均乘以1E6。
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
	 * 播报用的距离文字：不到1000米读“N米”，否则读“N.N公里”。
	 */
	public static String formatDistance(int metres) {
		if (metres < 1000) {
			return metres + "米";
		}
		return metres / 1000 + "." + metres % 1000 / 100 + "公里";
	}

	/**
	 * 定位参数：定位优先方式、是否打开GPS、定位间隔（毫秒），百度经纬度坐标，带地址信息。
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
	 * HTTP GET，返回内容；连接或读取失败、返回码不是200时抛出异常。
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
	 * 记录的创建时间文字。
	 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 振动 ms 毫秒。
	 */
	public static void vibrate(Context ctx, long ms) {
		Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(ms);
		}
	}

	/**
	 * 手机是否有方向传感器。
	 */
	@SuppressWarnings("deprecation")
	public static boolean hasOrientationSensor(Context ctx) {
		SensorManager manager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		return manager != null && manager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null;
	}

	/**
	 * 方位角（度，正北为0，顺时针）对应的方向文字。
	 */
	public static String getOrientationName(float azimuth) {
		double degree = (azimuth % 360 + 360) % 360;
		return DIRECTIONS[(int) ((degree + 22.5D) / 45) % 8];
	}

	/**
	 * 从 from 看 to 的方向文字。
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
	 * 离线包大小（字节）的文字。
	 */
	public static String formatSize(int size) {
		int mb = 1024 * 1024;
		if (size < mb) {
			return size / 1024 + "KB";
		}
		return size / mb + "." + size % mb * 10 / mb + "MB";
	}

	/**
	 * 把路线文字复制到剪贴板，并提示用户。
	 */
	@SuppressWarnings("deprecation")
	public static void showText(String text, Context ctx) {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		Toast.makeText(ctx, "路线已复制到剪贴板", Toast.LENGTH_LONG).show();
	}

	/**
	 * 路段点名称是否是要用户去做的动作（如左转），到达时会提示“请您”加该名称。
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
	 * 反向行走时路段点名称的说法，如左转变右转；表中没有的名称原样返回。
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
	 * 在主线程上关闭旧进度框，需要时显示新的。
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
					// 进度框所属界面已关闭，窗口已不在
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

package com.wellelor.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** 周边、位置、标记、离线地图测试的共用步骤。 */
final class AroundHelp {

	/** 设备的 GPS 位置（度）。 */
	static void standAt(double lon, double lat) {
		WalkTestKit.at(lat, lon);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	static List<String> dialogTexts() {
		return LaunchApp.texts(latest().getWindow().getDecorView());
	}

	/** 最近的单选对话框里点第 which 项。 */
	static void choose(int which) {
		click(((AlertDialog) latest()).getListView(), which);
	}

	/** 菜单键弹出 GridPickDialog，点第 which 项。 */
	static void menu(Activity activity, int which) {
		activity.openOptionsMenu();
		idle();
		click((GridView) latest().findViewById(2131165234), which);
	}

	/** 最近对话框里的输入框填上 text。 */
	static void type(String text) {
		edit(latest().getWindow().getDecorView()).setText(text);
	}

	private static EditText edit(View view) {
		EditText found = view instanceof EditText ? (EditText) view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = edit(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}

	static void ok() {
		((AlertDialog) latest()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void click(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		idle();
	}
}

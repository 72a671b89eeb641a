/*
 * Stand-in for the Umeng feedback SDK's agent (com.umeng.fb.b_2). No feedback server: a plain dialog
 * with a text field; what is sent is logged. Reply notices are never due. Not the SDK.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public class b_2 {

	/** Opens the feedback dialog. */
	public static void a(Context context) {
		final EditText text = new EditText(context);
		text.setHint("请输入您的意见或建议");
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("UmengFeedback", text.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Would show new replies in the given way; there are none here. */
	public static void a(Context context, a_2 type) {
	}
}

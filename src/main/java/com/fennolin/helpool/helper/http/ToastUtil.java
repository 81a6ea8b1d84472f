package com.fennolin.helpool.helper.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil{

	/**
	 * One Toast is shared, so a new message replaces the one on screen instead of queueing behind
	 * it. It keeps the application context of the first call that created it.
	 */
	public static Toast mToast;

	/**
	 * [默认显示Toast]
	 * 
	 * @param context
	 *            上下文环境
	 * @param toastText
	 *            显示的内容
	 */
	public static void showToast(Context context, String toastText) {
		if (mToast != null) {
			mToast.setText(toastText);
			// Resets the duration on every call, because an earlier call with an explicit duration
			// may have changed it.
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast = Toast.makeText(context.getApplicationContext(), toastText, Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	/**
	 * [默认显示Toast]
	 * 
	 * @param activity
	 *            BaseActivity
	 * @param toastText
	 *            显示的内容
	 */
	public static void showToast(Activity activity, String toastText) {
		if (mToast != null) {
			mToast.setText(toastText);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast = Toast.makeText(activity.getApplicationContext(), toastText, Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	/**
	 * [默认显示Toast]
	 * 
	 * @param context
	 *            上下文环境
	 * @param resId
	 *            显示的内容ID
	 */
	public static void showToast(Context context, int resId) {
		if (mToast != null) {
			// The text is read from the context passed now, even though the reused Toast may hold
			// an older context.
			mToast.setText(context.getText(resId));
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			CharSequence toastText = context.getText(resId);
			mToast = Toast.makeText(context.getApplicationContext(), toastText,Toast.LENGTH_SHORT);
			mToast.show();
		}
	}

	/**
	 * [显示Toast]
	 * 
	 * @param context
	 *            上下文环境
	 * @param toastText
	 *            显示的内容
	 * @param duration
	 *            显示的时长
	 */
	public static void showToast(Context context, String toastText, int duration) {
		if (mToast != null) {
			mToast.setText(toastText);
			// A custom duration stays on the shared Toast until a later short-toast call resets
			// it.
			mToast.setDuration(duration);
			mToast.show();
		} else {
			mToast = Toast.makeText(context.getApplicationContext(), toastText, duration);
			mToast.show();
		}
	}
}

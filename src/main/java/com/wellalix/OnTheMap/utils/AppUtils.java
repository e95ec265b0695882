/*
 * Static helpers with no shared state: hashing and input checks work on strings alone, while the
 * toast, permission, battery and e-mail helpers each take the Context they need and keep nothing
 * between calls.
 */
package com.wellalix.OnTheMap.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.wellalix.OnTheMap.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppUtils {

	private AppUtils() {
	}

	/**
	 * Request sign: the MD5 of the text, as 32 lowercase hex digits.
	 */
	public static String hash(String text) {
		try {
			// The text is encoded as UTF-8 before hashing, so the same string gives the same sign
			// on any device; null text throws.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so byte -1 prints "ff" instead of a
				// negative value; %02x pads 0x0a to "0a", giving 32 digits for 16 bytes.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is required on every Java platform, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isValidEmail(String email) {
		// Null or empty input fails before the pattern runs.
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidPhone(String phone) {
		return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showMessage(Context context, int resId) {
		// Resolves the resource first so that both overloads share the long toast.
		showMessage(context, context.getString(resId));
	}

	public static CharSequence getUserAgreementText(Context context) {
		return context.getString(R.string.user_agreement);
	}

	public static boolean canUseLocation(Context context) {
		// Either permission is enough; coarse alone returns true.
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	// Battery charge in percent, -1 when unknown.
	public static int getBatteryLevel(Context context) {
		// Registering a null receiver for this sticky broadcast returns the last battery intent
		// without subscribing to updates.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return -1;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Scales the level to percent with integer division: level 50 of scale 200 gives 25, and
		// 199 of 200 gives 99, not 100.
		return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
	}

	public static void sendEmail(Context context, String email, String subject, String text) {
		// A mailto SENDTO intent limits the chooser to e-mail apps; the body is added only when
		// text is given.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.support_service)));
	}
}

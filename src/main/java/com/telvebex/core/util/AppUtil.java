/*
 * Static helpers: a device identifier with fallbacks, the app's version code and name, launching
 * the package installer, position mapping for a paged horizontal grid, turning an implicit service
 * intent explicit, parameter signing, and reading a process name. The methods share no state.
 * genSign(String, String) parses a query-style string into a sorted map and passes it to
 * genSign(SortedMap, String), which joins the map and hashes it through Md5Util.
 */
package com.telvebex.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppUtil {

	public static String getUniqueNo(Context context) {
		// Tries the build serial first; a blank or "unknown" serial falls back to ANDROID_ID, and
		// a blank value from that falls back to the telephony device ID, which may still be null.
		String deviceId = Build.SERIAL;
		if (StringUtil.isEmptyString(deviceId) || "unknown".equalsIgnoreCase(deviceId)) {
			deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if(StringUtil.isEmptyString(deviceId)){
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		return deviceId;
	}

	public static int getVersionCode(Context context) {
		// -1 means the package lookup failed; getVersionName returns an empty string in the same
		// case.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) { }
		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) { }
		return versionName;
	}

	public static void installApk(String apkAbsolutePath, Context context) {
		File apkFile = new File(apkAbsolutePath);
		// A missing file returns silently without starting anything.
		if (!apkFile.exists()) {
			return;
		}
		Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start an activity from a context that is not an activity.
		installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installApkIntent.setDataAndType(Uri.parse("file://" + apkAbsolutePath), "application/vnd.android.package-archive");
		context.startActivity(installApkIntent);
	}

	// gridlayoutmanager 横向滚动，中间一块排列完后在滚动下一块
	// itemNum为一块所有数
	public static int[] computeRecyclerViewHorizontalGridlayoutRealPostion(int totalItemNum, int rows, int columns) {

		// One block holds rows * columns items; if rows or columns is 0, the divisions below throw
		// ArithmeticException.
		int itemNum = rows * columns;

		int blockNum = totalItemNum % itemNum == 0 ? totalItemNum / itemNum : (totalItemNum / itemNum) + 1;

		// Rounded up to whole blocks, so with 7 items and 6 per block the array has 12 entries,
		// and the values 7 to 11 lie past the real items.
		int results[] = new int[blockNum * itemNum];

		for (int k = 0; k < blockNum; k++) {
			int sourcePosition = 0;
			int sourceCols = rows;
			int sourceRows = columns;
			// Each block is filled row by row as rows arrays of columns values, then transposed
			// and flattened, so the output reads the block column by column. Example with rows 2
			// and columns 3: [[0,1,2],[3,4,5]] transposes to [[0,3],[1,4],[2,5]] and gives
			// 0,3,1,4,2,5; block k adds k * 6.
			int source[][] = new int[sourceCols][sourceRows];

			for (int i = 0; i < source.length; i++) {
				for (int j = 0; j < source[0].length; j++) {
					source[i][j] = k * rows * columns + sourcePosition++;
				}
			}

			int result[][] = new int[source[0].length][source.length];
			for (int i = 0; i < source.length; i++) {
				for (int j = 0; j < source[i].length; j++) {
					result[j][i] = source[i][j];
				}
			}

			int resultPosition = 0;
			for (int i = 0; i < result.length; i++) {
				for (int j = 0; j < result[i].length; j++) {
					results[k * rows * columns + resultPosition++] = result[i][j];
				}
			}
		}

		return results;
	}

	public static int computeRecyclerViewHorizontalGridlayoutPaddingCount(int totalItemNum, int rows, int columns) {

		int itemNum = rows * columns;

		int paddingCount = 0;

		int mod = totalItemNum % itemNum;
		if (mod == 0) {
			paddingCount = 0;
		} else {
			// Counts the empty slots that fill out the last block: 7 items at 6 per block gives 6
			// * 2 - 7 = 5.
			paddingCount = itemNum * (totalItemNum / itemNum + 1) - totalItemNum;
		}

		return paddingCount;
	}

	public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
		// Returns null unless exactly one service matches, so zero or several candidates both
		// fail.
		if (resolveInfo == null || resolveInfo.size() != 1) {
			return null;
		}
		ResolveInfo serviceInfo = resolveInfo.get(0);
		String packageName = serviceInfo.serviceInfo.packageName;
		String className = serviceInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}

	/**
	 * 签名，把key=value&key=value&...&key=value 放入sortedmap，按key的字典序生成签名
	 */
	public static String genSign(String paramString, String key) {
		SortedMap<String, String> sortMap = new TreeMap<String, String>();
		// Each pair splits at its first '=' only, so "x=a=b" gives key x and value "a=b". A pair
		// without '=' gets an empty value, and a repeated key keeps its last value.
		String[] pairs = paramString.split("&");
		for (int i = 0; i < pairs.length; i++) {
			String[] keyValue = pairs[i].split("=", 2);
			if (keyValue.length > 1) {
				sortMap.put(keyValue[0], keyValue[1]);
			} else {
				sortMap.put(keyValue[0], StringUtil.emptyString());
			}
		}
		return genSign(sortMap, key);
	}

	/**
	 * 签名，按字典序拼接key=value，转小写后加上key取MD5
	 */
	public static String genSign(SortedMap<String, String> sortMap, String key) {
		String temp = StringUtil.emptyString();

		for (Map.Entry<String, String> entry : sortMap.entrySet()) {
			// The TreeMap yields keys in ascending order, so "b=2&a=1" becomes "a=1&b=2" once the
			// trailing '&' is cut.
			temp += entry.getKey() + "=" + entry.getValue() + "&";
		}

		if (temp.length() > 0)
			temp = temp.substring(0, temp.length() - 1);

		// Only the joined parameters are lowercased; the key is appended as given.
		return Md5Util.getMD5Code(temp.toLowerCase() + key);
	}

	public static String getProcessName(int pid) {

		BufferedReader reader = null;

		try {
			// trim also removes trailing NUL characters, since they sort below the space
			// character. Any failure, including a pid with no such file, returns null.
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String line = reader.readLine();
			if (!TextUtils.isEmpty(line)) {
				line = line.trim();
			}
			return line;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
}

/*
 * Derives "load" figures from memory statistics and elapsed time, and keeps them in preferences. A
 * base level is computed once and cached. The "down", "quick" and "deep" amounts are each stored
 * with a yyyyMMddHHmmss timestamp and decay linearly to zero as that timestamp ages. The update
 * methods read the current decayed value before they overwrite the timestamp, because the decay is
 * measured from that timestamp.
 */
package com.belrerel.radiator.business.cooling;

import android.app.ActivityManager;
import android.content.Context;

import com.belrerel.radiator.common.util.DateUtils;
import com.belrerel.radiator.common.util.PrefUtils;
import com.belrerel.radiator.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;

public class CoolingManager {

	/**
	 * 获取设备初始"功耗"值
	 */
	public static int initLevel(Context context) {
		// A stored 0 means the level is not computed yet; any computed value is at least 70, so it
		// never looks unset again.
		Integer savedLevel = PrefUtils.getInteger(context, "gonghao_init", 0);
		if (savedLevel != 0) {
			return savedLevel;
		} else {
			Long availMemory = getAvailMemory(context);
			Long totalMemory = readTotalMemory();
			// Long arithmetic gives a value from 0 to 20 from the free-memory share, e.g. 1 GB
			// free of 4 GB: 1*2000/4 = 500, then /100 = 5, so the level is 75.
			int initHardware = (int) (availMemory * 20 * 100 / totalMemory / 100);
			PrefUtils.putInt(context, "gonghao_init", 70 + initHardware);
			return 70 + initHardware;
		}
	}

	// 从 /proc/meminfo 读取总内存，失败时按256M计
	public static Long readTotalMemory() {
		// Used as is when the command fails or no MemTotal line appears.
		Long initial_memory = 268435456L;// 256M
		BufferedReader br = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/meminfo");
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;

			while ((line = br.readLine()) != null) {
				if (line.indexOf("MemTotal:") != -1) {
					String memory = line.replace("MemTotal:", "").replace("kB", "").trim();
					// /proc/meminfo reports kB, so "MemTotal: 2048000 kB" becomes 2048000*1024
					// bytes.
					initial_memory = (long) (Float.parseFloat(memory) * 1024);
					return initial_memory;
				}
			}
		} catch (IOException ex) {
		} finally {
			// The finally block runs on the early return too, so the reader is closed and the
			// child process is destroyed on every path.
			if (br != null) {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
		return initial_memory;
	}

	/**
	 * 获取高温化的衰减值
	 */
	public static int getDecayedDown(Context context) {
		String gonghao_date = PrefUtils.getString(context, "gonghao_date");
		int gonghao_lack = 0;
		if (!StringUtils.isEmpty(gonghao_date)) {
			Integer gonghao_down = PrefUtils.getInteger(context, "gonghao_down", 0);
			try {
				Date d = DateUtils.parseDate(gonghao_date, "yyyyMMddHHmmss");
				long diff = new Date().getTime() - d.getTime();
				// The 172,800,000 ms product fits in an int. A missing date, an age of two days or
				// more, or a parse failure all give 0.
				if (diff < 2 * 24 * 3600 * 1000) {
					// Falls linearly by the full amount over the two days, to 0 at the cutoff.
					gonghao_lack = (int) (gonghao_down - gonghao_down * diff / (2 * 24 * 3600 * 1000l));
				}
			} catch (Exception e) {
			}
		}
		return gonghao_lack;
	}

	/**
	 * 高温化更新
	 */
	public static void updateDown(Context context) {
		// Both values are read before the timestamp is replaced, so the decay reflects the
		// previous update.
		int initHardware = initLevel(context);
		int gonghao_lack = getDecayedDown(context);
		// The date is reset even when the stored amount is kept, which restarts that amount's
		// decay from its full value.
		PrefUtils.putString(context, "gonghao_date", DateUtils.formatDate(new Date(), "yyyyMMddHHmmss"));
		// 高温化随机因素
		int random = (new Random().nextInt(20) + 40);
		// Stores 40 to 59 percent of the base only if it beats what is left now, e.g. base 80,
		// draw 50: 40 replaces a remainder of 30 but not 45.
		if (random * initHardware / 100 > gonghao_lack) {
			PrefUtils.putInt(context, "gonghao_down", initHardware * random / 100);
		}
	}

	/**
	 * 快速降温化更新
	 */
	public static void updateQuick(Context context) {
		int quickAvail = computeQuickRate(context);
		int quick_lack = getQuickLevel(context);
		PrefUtils.putString(context, "quick_date", DateUtils.formatDate(new Date(), "yyyyMMddHHmmss"));
		// With a low current level and a rate from 40 to 80, this gives 15 down to 5, e.g. rate 60
		// gives 5+5 = 10; otherwise the amount is 15.
		if (quick_lack < 15 && quickAvail >= 40) {
			PrefUtils.putInt(context, "quick_up", 5 + ((80 - quickAvail) / 4));
		} else {
			PrefUtils.putInt(context, "quick_up", 15);
		}
	}

	public static int getQuickLevel(Context context) {
		String quick_date = PrefUtils.getString(context, "quick_date");
		int quick_lack = 0, deep_lack = 0;
		if (!StringUtils.isEmpty(quick_date)) {
			Integer quick_up = PrefUtils.getInteger(context, "quick_up", 0);
			try {
				Date d = DateUtils.parseDate(quick_date, "yyyyMMddHHmmss");
				long diff = new Date().getTime() - d.getTime();
				if (diff < 24 * 3600 * 1000) {
					// Quick boosts decay over one day, e.g. quick_up 12 after 6 h leaves 12 - 3 =
					// 9.
					quick_lack = (int) (quick_up - quick_up * diff / (24 * 3600 * 1000l));
				}
			} catch (Exception e) {
			}
		}

		// 深度降温衰减
		String deep_date = PrefUtils.getString(context, "deep_date");
		if (!StringUtils.isEmpty(deep_date)) {
			Integer deep_up = PrefUtils.getInteger(context, "deep_up", 0);
			try {
				Date d = DateUtils.parseDate(deep_date, "yyyyMMddHHmmss");
				long diff = new Date().getTime() - d.getTime();
				if (diff < 2 * 24 * 3600 * 1000) {
					deep_lack = (int) (deep_up - deep_up * diff / (2 * 24 * 3600 * 1000l));
				}
			} catch (Exception e) {
			}
		}

		// Reports whichever of the two decayed amounts is larger.
		if (quick_lack > deep_lack)
			return quick_lack;
		else
			return deep_lack;
	}

	public static int computeQuickRate(Context context) {
		Long totalMemory = readTotalMemory();
		int maxRate = 50;
		// 总内存不超过2G时按比例降低上限
		if (totalMemory <= 2L * 1024 * 1024 * 1024) {
			// Scales the cap by 1/(log2(2 GB/total)+1), e.g. 512 MB gives 50/(2+1) = 16 and
			// exactly 2 GB keeps 50; the ratio is long division.
			maxRate = (int) (50 / (Math.log(2L * 1024 * 1024 * 1024 / totalMemory) / Math.log(2) + 1));
		}
		// Adds up to 30 from the free share, e.g. 256 MB free of 512 MB adds 15, so 16 + 15 = 31.
		int quickAvail = (int) (30 * getAvailMemory(context) * 100 / totalMemory / 100);
		return quickAvail + maxRate;
	}

	/**
	 * 获得系统可用内存
	 */
	public static Long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Free memory in bytes as reported by ActivityManager.MemoryInfo.
		return mi.availMem;
	}

}

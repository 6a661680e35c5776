/*
 * Reads two device figures: memory from /proc/meminfo, and how full the data partition is from
 * StatFs.
 */
package com.daldato.lockscreen.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CommonUtils {

    /**
     * {available, total} in kB, from /proc/meminfo; zeros when it can't be read.
     */
    public static int[] getSystemMemory() {
        int[] memory = new int[2];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is a label, a number and a unit, split on runs of whitespace; only the
                // two labels below are kept.
                String[] parts = line.split("\\s+");
                if (parts[0].equals("MemAvailable:")) {
                    // A number that doesn't parse throws NumberFormatException, which the
                    // IOException catch does not take.
                    memory[0] = Integer.parseInt(parts[1]);
                } else if (parts[0].equals("MemTotal:")) {
                    memory[1] = Integer.parseInt(parts[1]);
                }
            }
        } catch (IOException e) {
            // Values read before the error are kept; any slot not reached stays 0.
            LogHelper.w("CommonUtils", "meminfo: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return memory;
    }

    /**
     * Used share of the data partition in percent; 0 when its size is unknown.
     */
    public static int getInertalStorageUsedPercent() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getBlockCount();
        if (total <= 0) {
            return 0;
        }
        // total is a long, so multiplying by 100 cannot overflow an int: 1000 blocks with 250 free
        // gives 75.
        return (int) ((total - statFs.getAvailableBlocks()) * 100 / total);
    }
}

/*
 * Provides English UI strings by key from a static map that is filled on the first call to getV
 * and reused by every later call. Some values are String.format patterns with a %1$d placeholder
 * that callers fill with a minute count.
 */
package com.daldato.lockscreen.res.utils;

import java.util.HashMap;

public class StringRes {
    /**
     * Stays null until the first getV call, which fills it.
     */
    static HashMap<String, String> data = null;

    public static String getV(String key) {
        // The map is built only once; every later call skips straight to the lookup.
        if (data == null) {
            data = new HashMap<String, String>();
            // The caller formats this with a minute count, so 5 gives "Charging accelerated for 5
            // minutes".
            data.put("screen_lock_charging_boosted_time", "Charging accelerated for %1$d minutes");
            data.put("charging_screen_charging_complete", "Charge Completed");
            data.put("battery_info_remaining_discharging_time", "Time left: ");
            data.put("battery_info_remaining_charging_time", "Charging time left: ");
            data.put("charging_screen_ad_delete", "Delete");
            data.put("charging_screen_ad_enter", "Open");
            data.put("charging_screen_slide_to_enter", "Slide to unlock");
            data.put("lockscreen_charge_boost_time", "Total charging accelerated by %1$d minutes");
            data.put("common_time_hour", "h");
            data.put("common_time_minute", "m");
            data.put("common_time_hour_common", "h");
            data.put("common_time_minute_common", "m");
            data.put("lock_screen_setting", "Setting");
            data.put("lock_screen_switch", "Smart Charge");
            data.put("info_area_sd_card_title", "Storage");
            data.put("info_aree_memory_title", "Memory");
            data.put("info_area_battery_title", "Battery");
            data.put("du_swipe_setting_description", "Display the current charging status, and sponsors' content.");
        }
        // Returns null for any key not put above.
        return data.get(key);
    }

}

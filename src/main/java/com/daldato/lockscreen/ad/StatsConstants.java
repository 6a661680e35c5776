/*
 * Compile-time constants for lock screen statistics: int state codes from -1 to 7, String event
 * keys, and two boolean switches. Every field is static final and set from a literal, so the Java
 * compiler copies each value into any class that reads it. A changed value therefore takes effect
 * only after those classes are recompiled too. Both switches are true, and a branch guarded by
 * such a constant compiles as if its condition were fixed. Many keys share leading letters and
 * differ by one or two characters, so check any new key against the existing ones for an exact
 * duplicate.
 */
package com.daldato.lockscreen.ad;

/**
 * The class holds only static members, but it is neither final nor given a private constructor, so
 * the compiler-supplied public constructor still lets it be instantiated or subclassed.
 */
public class StatsConstants {

    /**
     * -1 is the only negative SL_STATE value and none of them is 0, so a test for a value above
     * zero separates every named state from this default.
     */
    public static final int SL_STATE_DEFAULT = -1;

    /**
     * Codes 1 and 2 both carry IN_PROTECTED in their names but are separate values, so comparing
     * against one never matches the other.
     */
    public static final int SL_STATE_SCREEN_IN_PROTECTED = 1;

    public static final int SL_STATE_AD_SWITCH_IN_PROTECTED = 2;

    public static final int SL_STATE_NO_NET = 3;

    public static final int SL_STATE_SWITCH_OFF = 4;

    public static final int SL_STATE_GET_AD_VIEW_FAILED = 5;

    public static final int SL_STATE_SHOW_TOO_MANY = 6;

    /**
     * 7 is the highest state code, so the next unused value for a new state is 8; reusing -1 or
     * any of 1 to 7 would make two states indistinguishable.
     */
    public static final int SL_STATE_BUILD_CARD_FAILED = 7;


    /*
     * 锁屏广告类型
     */
    public static final String LOCKSCREEN_AD_TYPE = "ls_ad_type";

    /*
     * 锁屏广告无类型
     */
    public static final String LOCKSCREEN_AD_NO_TYPE = "all";

    /*
     * 显示锁屏广告后关闭按钮点击次数
     */
    public static final String LOCKSCREEN_AD_CLOSE = "ls_ad_close";

    /*
     * 显示锁屏广告后锁频点击次数
     */
    public static final String LOCKSCREEN_AD_CLICK = "ls_ad_ck";

    /*
     * 显示锁屏广告成功次数
     */
    public static final String LOCKSCREEN_AD_SHOW_SUCCESS = "lsadss";

    /*
     * 刷新锁屏广告成功次数
     */
    public static final String LOCKSCREEN_AD_REFRESH_SHOW_SUCCESS = "lsarss";

    /*
     * 刷新锁屏广告失败次数
     */
    public static final String LOCKSCREEN_AD_REFRESH_FAILED = "ls_ad_rf";

    /*
     * 显示锁屏广告失败次数
     */
    public static final String LOCKSCREEN_AD_SHOW_FAILED = "ls_ad_sf";

    /*
     * 显示锁屏广告失败原因
     */
    public static final String LOCKSCREEN_AD_SHOW_FAILED_REASON = "ls_ad_sfr";

    /*
     * 刷新锁屏广告失败原因
     */
    public static final String LOCKSCREEN_AD_REFRESH_FAILED_REASON = "ls_ad_rfr";

    /**
     * 第一屏Action开关
     */
    public static final boolean LOCK_SCREEN_ACTION = true;

    /**
     * 第二屏Action开关
     */
    public static final boolean LOCKSCREEN_AD_ACTION = true;

    /**
     * 第一屏类型
     */
    public static final String LOCK_SCREEN_CATRGORY = "lsc";

    /**
     * 第一屏新类型
     */
    public static final String LOCK_SCREEN_NEW_CATRGORY = "lsnc";

    

    /**
     * 第一屏当前状态类型
     */
    public static final String LOCK_SCREEN_STATES_CATRGORY = "lssck";

    /**
     * 工具箱点击事件
     */
    public static final String LOCK_SCREEN_TOOLBOX_CLICK = "lstc";

    /**
     * 锁屏广告滑动解锁
     */
    public static final String LOCK_SCREEN_UNLOCK_CLICK = "lsuc";

    /**
     * 设置点击事件
     */
    public static final String LOCK_SCREEN_SETTINGS_CLICK = "lssc";

    /**
     * 全局设置点击事件
     */
    public static final String LOCK_SCREEN_NEW_GLOBAL_SETTINGS_CLICK = "lsngsc";

    /**
     * 锁屏展现统计
     */
    public static final String LOCK_SCREEN_DISPLAY_REPORT = "lsdr";

    /**
     * This value is also the first four letters of every NEW_OUTSIDE key below, such as
     * LOCK_SCREEN_NEW_OUTSIDE_SHOW_TIME and LOCK_SCREEN_NEW_OUTSIDE_SETTING_STATUS_REPORT, so
     * these keys stay apart only when matched by whole-string equality and not by prefix.
     */
    public static final String LOCK_SCREEN_NEW_OPEN = "lsno";

    /**
     * 锁屏用户类型-试用用户
     */
    public static final String LOCK_SCREEN_TRIAL_USER = "lsru";

    /**
     * The value of LOCK_SCREEN_TRIAL_USER is a prefix of this one, so the two keys stay separate
     * only under exact string matching.
     */
    public static final String LOCK_SCREEN_TRIAL_USER_OPEN = "lsruo";

    /**
     * 锁屏用户类型-购买用户
     */
    public static final String LOCK_SCREEN_PURCHASE_USER = "lspu";

    /**
     * The purchase pair repeats the trial pair's layout: the value of LOCK_SCREEN_PURCHASE_USER is
     * a prefix of this one and needs the same exact matching.
     */
    public static final String LOCK_SCREEN_PURCHASE_USER_OPEN = "lspuo";

    /**
     * This value does not begin with the four letters of LOCK_SCREEN_NEW_OPEN, so the prefix
     * overlap noted there does not reach it.
     */
    public static final String LOCK_SCREEN_NEW_RESULT_CARD_OPEN = "lsnrco";

    /**
     * 锁屏Action兴奋区/活跃区
     */
    public static final String LOCK_SCREEN_SMART_CLICK = "lssmc";

    /**
     * 锁屏Action 【信息区】 内存信息点击统计
     */
    public static final String LOCK_SCREEN_INFO_AREA_MEMORY_INFO = "lsiam";

    /**
     * 锁屏Action 【信息区】 电池信息点击统计
     */
    public static final String LOCK_SCREEN_INFO_AREA_BATTERY_INFO = "lsiab";

    /**
     * 锁屏Action 【信息区】 空间信息点击统计
     */
    public static final String LOCK_SCREEN_INFO_AREA_STORAGE_INFO = "lsias";

    /**
     * 锁屏Action 【信息区】 未定义的信息点击统计
     */
    public static final String LOCK_SCREEN_INFO_AREA_UNDEFINE_INFO = "lsiau";

    /**
     * 锁屏Action 【信息区】 圆环点击统计 
     */
    public static final String LOCK_SCREEN_INFO_ATEA_CYCLE_VIEW_CLICK_KEY = "lsiacvk";

    /**
     * 锁屏新动作类型-启动类型
     */
    public static final String ST_KEY_START_LEVEL_CATEGORY = "class";

    /**
     * 锁屏新动作类型-二级启动
     */
    public static final String ST_KEY_START_L2_ACTIVE = "act2";

    /**
     * 锁屏新动作类型-三级启动
     */
    public static final String ST_KEY_START_L3_ACTIVE = "act3";
    
    /**
     * 锁屏新动作类型-四级启动
     */
    public static final String ST_KEY_START_L4_ACTIVE = "act4";
    
    /**
     * 锁屏新动作类型-五级启动
     */
    public static final String ST_KEY_START_L5_ACTIVE = "act5";
    
    /**
     * 锁屏新动作类型-六级启动
     */
    public static final String ST_KEY_START_L6_ACTIVE = "act6";
    
    /**
     * 锁屏新动作类型-引导页主显示
     */
    public static final String ST_KEY_LOCKSCREEN_GUIDE_MAIN = "ls_g";
    
    /**
     * 锁屏新动作类型-对话框显示
     */
    public static final String ST_KEY_LOCKSCREEN_DLG_SHOW = "ls_d_s";
    
    /**
     * 锁屏新动作类型-对话框取消
     */
    public static final String ST_KEY_LOCKSCREEN_DLG_CANCEL = "ls_d_c";
    
    /**
     * 锁屏新动作类型-对话框确认
     */
    public static final String ST_KEY_LOCKSCREEN_DLG_ENTER = "ls_d_e";
    
    /**
     * 锁屏新动作类型-通知显示
     */
    public static final String ST_KEY_LOCKSCREEN_NOTI_SHOW = "ls_n_s";
    
    /**
     * 锁屏新动作类型-通知点击
     */
    public static final String ST_KEY_LOCKSCREEN_NOTI_CLICK = "ls_n_c";
    
    /**
     * 锁屏新动作类型-全部清理
     */
    public static final String ST_KEY_LOCKSCREEN_TOTAL_CLEAN = "ls_t_c";
    
    /**
     * 锁屏全局设置离开状态
     */
    public static final String LOCK_SCREEN_NEW_GLOBAL_SETTINGS_LEAVE_STATUS = "lsngsls";

    /**
     * 锁屏内部展现上报， 不区分是否联网
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_DISPLAY_REPORT = "lsninndr";

    /**
     * 锁屏内部点击设置上报
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_CLICK_SETTING_REPORT = "lsnicsr";

    /**
     * 锁屏内部点击桌面按钮上报
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_CLICK_HOME_REPORT = "lsnichr";

    /**
     * 锁屏内部设置discard展现
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_CLICK_SETTING_DISPLAY_REPORT = "lsnicsdr";

    /**
     * 锁屏内部设置的智能锁屏状态discard展现
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_CLICK_SETTING_STATUS_DISPLAY_REPORT = "lsnicssdr";

    /**
     * 锁屏内部设置的智能锁屏状态discard——OPEN展现
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_CLICK_SETTING_STATUS_OPEN_DISPLAY_REPORT = "lsnicssodr";

    /**
     * 锁屏内部设置的智能锁屏状态discard——CLOSE展现
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_CLICK_SETTING_STATUS_CLOSE_DISPLAY_REPORT = "lsnicsscdr";

    /**
     * 锁屏外部展现上报， 联网
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_NET_DISPLAY_REPORT = "lsnondr";
    /**
     * 锁屏外部展现上报， 不联网
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_NO_NET_DISPLAY_REPORT = "lsnonndr";
    /**
     * 锁屏外部点击设置上报，联网
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_NET_CLICK_SETTING_REPORT = "lsnoncsr";

    /**
     * 锁屏外部按钮上报，联网
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_NET_CLICK_HOME_REPORT = "lsnonchr";

    /**
     * 锁屏外部点击设置上报，不联网
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_NO_NET_CLICK_SETTING_REPORT = "lsnonncsr";

    /**
     * 锁屏外部按钮上报，不联网
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_NO_NET_CLICK_HOME_REPORT = "lsnonnchr";

    /**
     * 锁屏外部设置discard展现
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_CLICK_SETTING_DISPLAY_REPORT = "lsnocsdr";

    /**
     * 锁屏外部设置的智能锁屏状态discard展现
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_CLICK_SETTING_STATUS_DISPLAY_REPORT = "lsnocssdr";

    /**
     * 锁屏外部设置的智能锁屏状态discard——OPEN展现
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_CLICK_SETTING_STATUS_OPEN_DISPLAY_REPORT = "lsnocssodr";

    /**
     * 锁屏外部设置的智能锁屏状态discard——CLOSE展现
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_CLICK_SETTING_STATUS_CLOSE_DISPLAY_REPORT = "lsnocsscdr";

    /**
     * 锁屏外部总展示时长
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_SHOW_TIME = "lsnost";

    /**
     * 锁屏内部屏幕总展示时长
     */
    public static final String LOCK_SCREEN_NEW_INSIDE_SHOW_TIME = "lsnist";

    /**
     * 锁屏外部设置状态
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_SETTING_STATUS_REPORT = "lsnoss";

    /**
     * 锁屏外部设置状态上报string
     */
    public static final String LOCK_SCREEN_NEW_OUTSIDE_SETTING_STATUS_REPORT_JSON_KEY = "status";

    /**
     * 锁屏全局设置界面的智能锁屏点击开启
     */
    public static final String LOCK_SCREEN_NEW_SMART_CLICK_OPEN_REPORT = "lsnscoropen";

    /**
     * 锁屏全局设置界面的智能锁屏点击关闭
     */
    public static final String LOCK_SCREEN_NEW_SMART_CLICK_OFF_REPORT = "lsnscoroff";

    /**
     * 锁屏外部设置状态的设置点击开启
     */
    public static final String LOCK_SCREEN_NEW_MORESETTING_CLICK_OPEN_REPORT = "lsnmcropen";

    /**
     * 锁屏外部设置状态的设置点击关闭
     */
    public static final String LOCK_SCREEN_NEW_MORESETTING_CLICK_OFF_REPORT = "lsnmcroff";

    /**
     * 锁屏全局设置界面的引导页面的展现report
     */
    public static final String LOCK_SCREEN_NEW_GUIDE_WINDOW_DISPLAY_REPORT = "lsngwdr";

    /**
     * 锁屏全局设置界面的引导页面的点击report
     */
    public static final String LOCK_SCREEN_NEW_GUIDE_WINDOW_BUTTON_CLCIK_REPORT = "lsngwbcr";

    /**
     * 锁屏全局设置界面的引导页面的点击完成report
     */
    public static final String LOCK_SCREEN_NEW_GUIDE_WINDOW_BUTTON_CLCIK_FINISH_REPORT = "lsngwbcfr";

    /**
     * 锁屏内部 显示锁屏广告成功次数
     */
    public static final String LOCKSCREEN_AD_AUTO_ADD_SHOW_SUCCESS = "lsaaass";

}

/*
 * Holds shared values: payout and duration limits, BTC/satoshi conversion factors, currency codes,
 * preference keys, threshold numbers and reward timings.
 */
package net.solvalor.david.songify;

public class Constants {
    /**
     * 0.005 BTC times btcToSatoshi (1e8) is 500000 satoshi, the value of MIN_PAYOUT_PART.
     */
    public static final double MIN_PAYOUT = 0.005;
    public static final double MIN_PAYOUT_PART = 500000.0;
    /**
     * Fast durations span 24 to 36 and normal ones 48 to 96.
     */
    public static final int MAX_DURATION_FAST = 36;
    public static final int MAX_DURATION_NORMAL = 96;
    public static final int MIN_DURATION_FAST = 24;
    public static final int MIN_DURATION_NORMAL = 48;
    public static final long DEMO_TIME = 72000000;
    public static final double btcToSatoshi = 1e8;
    public static final String CRYPTO = "BTC";
    public static final String CRYPTO_SAT = "satoshi";
    public static final String IS_TUTORIAL = "is_tutorial";
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    static final public String FORMAT_BALANCE = "%.2f";
    static final public int HIGH_NUMBER = 999;
    static final public int MEDIUM_HIGH_NUMBER = 900;
    static final public int MEDIUM_LOW_NUMBER = 400;
    static final public int LOW_NUMBER = 200;
    static final public int AMAZING_NUMBER = 1000;
    /**
     * FAST and NORMAL are short flags with the values 1 and 0.
     */
    static final public short FAST = 1;
    static final public short NORMAL = 0;
    /**
     * Holds the same text as CRYPTO.
     */
    static final public String BTC = "BTC";
    static final public String RUB = "RUB";
    static final public String USD = "USD";
    static final public String EUR = "EUR";
    /**
     * The reciprocal of btcToSatoshi.
     */
    static final public double satoshiToBtc = 1E-08;

    static final public String FLASHLIGHT_PACKAGE = "great.apps.volume.flash";
    public static final String SUPPORT_EMAIL = "support@app.example";
    /**
     * These last four are not final, so any code can change them at runtime.
     */
    public static int INAPP_TIMEOUT_BIG = 150000;
    public static int INAPP_TIMEOUT_SMALL = 10000;
    /**
     * 15 * 60 * 1000 equals 900000; VIDEO_REWARD_TIME and TIME_AD_REWARDS start with the same
     * value.
     */
    public static int VIDEO_REWARD_TIME = 15 * 60 * 1000;
    public static int TIME_AD_REWARDS = 15 * 60 * 1000;
}

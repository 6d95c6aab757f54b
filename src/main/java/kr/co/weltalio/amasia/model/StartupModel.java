/*
 * Holds the startup settings as read-only values: every field has only a getter, and many are
 * passed on as raw JSON text for other classes to parse. The two flags report a forced update and
 * maintenance, with maintenenceInfo carrying the maintenance text.
 */
package kr.co.weltalio.amasia.model;

/**
 * Settings the server hands out at start. The *Info, restrict*, masterIds and rewardEvent values
 * are JSON object texts that SplashActivity and RewardManager parse.
 */
public class StartupModel {
    private String currentVersion;
    private boolean forceUpdate;
    private boolean maintenence;
    private String maintenenceInfo;
    private String paymentKey;
    /**
     * Daily login pins at home and abroad.
     */
    private int dayPin;
    private int dayPinGlobal;
    /**
     * JSON object text of daily pins by grade level.
     */
    private String newDayPin;
    private String pinInfo;
    private String starInfo;
    private String styleInfo;
    /**
     * restrictWords, chattingRestrictWords and restrictIds stay raw text here; nothing in this
     * class parses or checks them, so a missing value reaches the reader as null.
     */
    private String restrictWords;
    private String chattingRestrictWords;
    private String restrictIds;
    private String masterIds;
    private String rewardEvent;
    /**
     * JSON object text of the chat notices by gender and language (ChatNoticesResponse).
     */
    private String messageNoticeInfo;
    /**
     * Won per dollar, for showing balances abroad.
     */
    private int currency;
    /**
     * Seconds a restricted chat action stays blocked.
     */
    private int restrictMaxSecond;
    /**
     * "user:password" of the message broker.
     */
    private String amqp;

    public String getAmqp() {
        return amqp;
    }

    public String getChattingRestrictWords() {
        return chattingRestrictWords;
    }

    /**
     * Whole won per dollar as an int, e.g. 1200 means a 12,000-won balance shows as 10 dollars.
     */
    public int getCurrency() {
        return currency;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getDayPin() {
        return dayPin;
    }

    public int getDayPinGlobal() {
        return dayPinGlobal;
    }

    public String getMaintenenceInfo() {
        return maintenenceInfo;
    }

    public String getMessageNoticeInfo() {
        return messageNoticeInfo;
    }

    public String getMasterIds() {
        return masterIds;
    }

    public String getNewDayPin() {
        return newDayPin;
    }

    public String getPaymentKey() {
        return paymentKey;
    }

    public String getPinInfo() {
        return pinInfo;
    }

    public String getRestrictIds() {
        return restrictIds;
    }

    /**
     * Seconds, not milliseconds; e.g. 60 means a 60,000 ms block for a millisecond timer.
     */
    public int getRestrictMaxSecond() {
        return restrictMaxSecond;
    }

    public String getRestrictWords() {
        return restrictWords;
    }

    public String getRewardEvent() {
        return rewardEvent;
    }

    public String getStarInfo() {
        return starInfo;
    }

    public String getStyleInfo() {
        return styleInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isMaintenence() {
        return maintenence;
    }
}

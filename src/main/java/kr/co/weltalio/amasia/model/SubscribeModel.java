/*
 * Represents one publisher subscription and works out the remaining time from its due string,
 * which DateUtil.toMillis turns into milliseconds for comparison with the current clock.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.DateUtil;

public class SubscribeModel {

    private String due;
    private String subscribedAt;
    private String publisherId;
    private PublishModel publisher;

    /**
     * True once the due instant has passed; at exactly the due instant it is still false.
     */
    private boolean isExpired() {
        long m = DateUtil.toMillis(due) - System.currentTimeMillis();

        return (m < 0);
    }

    public PublishModel getPublisher() {
        return publisher;
    }

    public String getPublisherId() {
        return publisherId;
    }

    /**
     * Both getRemainDays variants put getRemainDaysInt into their own string resource.
     */
    public String getRemainDays(Context context) {
        return String.format(context.getString(R.string.publish_remain_days), getRemainDaysInt());
    }

    public String getRemainDays2(Context context) {
        return String.format(context.getString(R.string.publish_remain_days2), getRemainDaysInt());
    }

    /**
     * Whole days left, cut toward zero: 36 hours left gives 1, 20 hours gives 0, and a due time
     * already past also gives 0.
     */
    public int getRemainDaysInt() {
        int day = (int) ((DateUtil.toMillis(due) - System.currentTimeMillis()) / 24 / 60 / 60 / 1000);

        return (day <= 0) ? 0 : day;
    }

    /**
     * Copies only due from the other subscription; the publisher fields keep their current values.
     */
    public void set(SubscribeModel subscribe) {
        this.due = subscribe.due;
    }
}

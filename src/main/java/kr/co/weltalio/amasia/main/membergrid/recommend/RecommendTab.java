/*
 * Common contract that lets Distance constants and generated tabs be listed and sent alike.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.content.Context;

/**
 * One category tab of a recommend method: getMethod is the code sent as the list request's
 * "data", getTitle labels the tab.
 */
public interface RecommendTab {

    String getMethod();

    String getTitle(Context context);
}

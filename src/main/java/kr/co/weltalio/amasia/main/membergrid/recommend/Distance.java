/*
 * Supplies the two distance tabs. getMethod returns the constant's name, so the codes sent are
 * exactly "M01" and "M00", and renaming a constant changes the request.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.content.Context;

import com.ncanvas.daytalk.R;

/**
 * Tabs of MemberRecommendMethod.DISTANCE. The list comes sorted nearest first; under M00 it is
 * shown farthest first.
 */
public enum Distance implements RecommendTab {
    M01(R.string.member_tab_nearest),
    M00(R.string.recommend_distance_far);

    private final int titleRes;

    Distance(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public String getMethod() {
        return name();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }
}

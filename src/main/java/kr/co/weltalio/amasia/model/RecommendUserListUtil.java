/*
 * Requests one member-list tab's users from the server, puts them in order for that tab, and
 * builds the tab order for each brand. The constructor turns a MemberListTab into request fields
 * and sends the call for the gender opposite the session user's. It stores the returned users in
 * GlobalUserPool and hands the reply to sort. sort reports through RecommendListListener either at
 * once or after an AsyncTask finishes. The comparators and sortByLocation reorder lists in place,
 * and the static tab builders read the session user's gender, location and preferences, so
 * AppSession must hold a current user before any of this runs.
 */
package kr.co.weltalio.amasia.model;

import android.os.AsyncTask;

import app.locale.Brand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import app.session.AppSession;
import kr.co.weltalio.amasia.main.memberlist.MemberListTab;
import kr.co.weltalio.amasia.model.preference.Preference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.Gender;

import retrofit2.Response;

public class RecommendUserListUtil {

    /**
     * Receives the result of one request: onGetList gets the ordered users and the tab they were
     * asked for, while onFailure gets no detail and covers both an unsuccessful reply and a failed
     * call.
     */
    public interface RecommendListListener {
        void onGetList(List<UserModel> userList, MemberListTab memberListTab);

        void onFailure();
    }

    /**
     * The request starts as soon as the object is built, and the result reaches only the listener,
     * so callers need not keep the instance. The body fields depend on the tab, tested in this
     * order: PROVINCE, FOREGIN, any tab whose name starts with C, LOC1-LOC9, then
     * LANG_B00-LANG_B07. Other tabs add no fields and are told apart by tab.getKey() alone.
     */
    public RecommendUserListUtil(MemberListTab tab, RecommendListListener listener) {
        // Final copy so the anonymous callback below can pass the tab on to sort.
        final MemberListTab method = tab;

        String token = AppSession.getInstance().getToken();
        // The list asked for is of the gender opposite to the session user's.
        String gender = AppSession.getInstance().currentUser.getGender().opposite().toString();

        JsonRequestBody requestBody = new JsonRequestBody();
        if (tab == MemberListTab.PROVINCE) {
            requestBody.put("province", AppSession.getInstance().currentUser.getProvince());

        } else if (tab == MemberListTab.FOREGIN) {
            requestBody.put("country", AppSession.getInstance().currentUser.getCountry());

        } else if (tab.name().startsWith("C")) {
            // Any tab whose enum name starts with C is treated as a hobby tab and sends that enum
            // name as the hobby value.
            requestBody.put("hobby", tab.name());

        } else if (tab == MemberListTab.LOC1 || tab == MemberListTab.LOC2
                || tab == MemberListTab.LOC3 || tab == MemberListTab.LOC4
                || tab == MemberListTab.LOC5 || tab == MemberListTab.LOC6
                || tab == MemberListTab.LOC7 || tab == MemberListTab.LOC8
                || tab == MemberListTab.LOC9) {

            // Maps LOC1..LOC9 to the numbers 1..9, so LOC7 sends loc=7; the starting 0 is never
            // sent because the enclosing test admits only these nine tabs.
            int code = 0;
            if (tab == MemberListTab.LOC1) {
                code = 1;
            } else if (tab == MemberListTab.LOC2) {
                code = 2;
            } else if (tab == MemberListTab.LOC3) {
                code = 3;
            } else if (tab == MemberListTab.LOC4) {
                code = 4;
            } else if (tab == MemberListTab.LOC5) {
                code = 5;
            } else if (tab == MemberListTab.LOC6) {
                code = 6;
            } else if (tab == MemberListTab.LOC7) {
                code = 7;
            } else if (tab == MemberListTab.LOC8) {
                code = 8;
            } else if (tab == MemberListTab.LOC9) {
                code = 9;
            }
            requestBody.put("loc", code);

        } else if (tab == MemberListTab.LANG_B00 || tab == MemberListTab.LANG_B01 || tab == MemberListTab.LANG_B02
                || tab == MemberListTab.LANG_B03 || tab == MemberListTab.LANG_B04 || tab == MemberListTab.LANG_B05
                || tab == MemberListTab.LANG_B06 || tab == MemberListTab.LANG_B07) {

            // Maps each LANG_Bxx tab to the part after LANG_, so LANG_B03 sends lang=B03.
            String code = "";
            if (tab == MemberListTab.LANG_B00) {
                code = "B00";
            } else if (tab == MemberListTab.LANG_B01) {
                code = "B01";
            } else if (tab == MemberListTab.LANG_B02) {
                code = "B02";
            } else if (tab == MemberListTab.LANG_B03) {
                code = "B03";
            } else if (tab == MemberListTab.LANG_B04) {
                code = "B04";
            } else if (tab == MemberListTab.LANG_B05) {
                code = "B05";
            } else if (tab == MemberListTab.LANG_B06) {
                code = "B06";
            } else if (tab == MemberListTab.LANG_B07) {
                code = "B07";
            }
            requestBody.put("lang", code);
        }

        // enqueue returns at once, and one of the two callbacks below reports the outcome later.
        RetrofitClient
                .instance
                .getApi()
                .getUserList(token, gender, tab.getKey(), requestBody.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<RecommendUserListModel>>() {
                    @Override
                    public void onResponse(Response<AMResponse<RecommendUserListModel>> response) {
                        // Only a body whose success flag is set is used; any other reply goes to
                        // onFailure.
                        if (response.body().success) {
                            RecommendUserListModel model = response.body().data;
                            // Users from both lists go into GlobalUserPool before sorting,
                            // whichever list the tab later shows.
                            if (model.normalList != null)
                                GlobalUserPool.getInstance().putAll(model.normalList);

                            if (model.recommendList != null)
                                GlobalUserPool.getInstance().putAll(model.recommendList);

                            // A list the reply leaves out is sorted and shown as empty.
                            if (model.normalList == null) model.normalList = new ArrayList<>();
                            if (model.recommendList == null) model.recommendList = new ArrayList<>();

                            // Both lists are non-null by now, so sort can iterate either list
                            // without checks.
                            sort(model, listener, method);

                        } else listener.onFailure();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Covers a network or parse failure; the Throwable is not passed on.
                        listener.onFailure();
                    }
                });
    }

    /**
     * Orders users by last-login string, descending and case-insensitive. Ties that differ only in
     * case fall back to case-sensitive ascending order.
     */
    class LoginTimeComparator implements Comparator<UserModel> {

        @Override
        public int compare(UserModel o1, UserModel o2) {
            String user1 = o1.getLastLoggedInTime();
            String user2 = o2.getLastLoggedInTime();

            // The arguments are swapped to make the order descending: for "a" and "b",
            // compare("b","a") is positive, so "b" sorts first.
            int diff = String.CASE_INSENSITIVE_ORDER.compare(user2, user1);

            return (diff == 0) ? user1.compareTo(user2) : diff;
        }
    }

    /**
     * Same ordering as LoginTimeComparator, applied to the user's last album time string.
     */
    class AlbumComparator implements Comparator<UserModel> {

        @Override
        public int compare(UserModel o1, UserModel o2) {
            String time1 = o1.lastAlbumCreatedAt();
            String time2 = o2.lastAlbumCreatedAt();

            int diff = String.CASE_INSENSITIVE_ORDER.compare(time2, time1);

            return (diff == 0) ? time1.compareTo(time2) : diff;
        }
    }

    /**
     * Picks the list and its order by tab and calls listener.onGetList once on every path. HOT,
     * PUBLISHER and default answer on the calling thread. The AsyncTask cases reorder normalList
     * in place in doInBackground and call the listener from onPostExecute. The list handed over is
     * the model's own list object.
     */
    private void sort(final RecommendUserListModel list, final RecommendListListener listener, final MemberListTab method) {
        switch (method) {
            // HOT uses only recommendList, unwrapping each RecommendUser and shuffling the result;
            // normalList is ignored.
            case HOT: {
                List<UserModel> userList = new ArrayList<>();
                for (RecommendUser user : list.recommendList) {
                    userList.add(user.user);
                }

                Collections.shuffle(userList);
                listener.onGetList(userList, method);
                break;
            }

            case AGE20:
            case AGE30:
            case AGE40: {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Age tabs show the latest logins first.
                        Comparator<UserModel> loginComparator = new LoginTimeComparator();
                        Collections.sort(list.normalList, loginComparator);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        listener.onGetList(list.normalList, method);
                    }
                }.execute();
                break;
            }

            // PUBLISHER has no break, so it shuffles and then falls through to default, which
            // delivers the list. default sits mid-switch but still catches only tabs without a
            // case of their own.
            case PUBLISHER:
                Collections.shuffle(list.normalList);

            default: {
                listener.onGetList(list.normalList, method);
                break;
            }

            case ALBUM_KOR:
            case ALBUM_FOREGIN: {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Album order is applied only when the session user is male; otherwise the
                        // list keeps the order the server sent.
                        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                            Collections.sort(list.normalList, new AlbumComparator());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        listener.onGetList(list.normalList, method);
                    }
                }.execute();
                break;
            }

            case PROVINCE: {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Shuffling first, then partitioning with sortByLocation's stable split,
                        // leaves users in random order both inside the same-city group and in the
                        // rest.
                        Collections.shuffle(list.normalList);
                        sortByLocation(list.normalList);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        listener.onGetList(list.normalList, method);
                    }
                }.execute();
                break;
            }

            case NEAREST: {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Login order comes first, then the distance buckets. Each bucket keeps
                        // this order, so the result is grouped by distance with the latest login
                        // first inside each group.
                        Comparator<UserModel> loginComparator = new LoginTimeComparator();
                        Collections.sort(list.normalList, loginComparator);

                        ArrayList<UserModel> distance0 = new ArrayList<>();
                        ArrayList<UserModel> distance5 = new ArrayList<>();
                        ArrayList<UserModel> distance30 = new ArrayList<>();
                        ArrayList<UserModel> distance80 = new ArrayList<>();
                        ArrayList<UserModel> distance150 = new ArrayList<>();
                        ArrayList<UserModel> distance300 = new ArrayList<>();

                        // Buckets by getMeters with exclusive upper bounds; each bucket's name is
                        // its lower bound in km. 4999 goes to distance0, 5000 to distance5, and
                        // 300000 or more to distance300.
                        for (UserModel u : list.normalList) {
                            if (u.getMeters() < 5000) {
                                distance0.add(u);

                            } else if (u.getMeters() < 30000) {
                                distance5.add(u);

                            } else if (u.getMeters() < 80000) {
                                distance30.add(u);

                            } else if (u.getMeters() < 150000) {
                                distance80.add(u);

                            } else if (u.getMeters() < 300000) {
                                distance150.add(u);

                            } else {
                                distance300.add(u);
                            }
                        }

                        // Rewrites normalList in place, nearest bucket first, so the list object
                        // passed to the listener holds the new order.
                        list.normalList.clear();
                        list.normalList.addAll(distance0);
                        list.normalList.addAll(distance5);
                        list.normalList.addAll(distance30);
                        list.normalList.addAll(distance80);
                        list.normalList.addAll(distance150);
                        list.normalList.addAll(distance300);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        listener.onGetList(list.normalList, method);
                    }
                }.execute();
                break;
            }
        }
    }

    /**
     * Moves users whose province and city both equal the session user's to the front, keeping
     * relative order inside both parts. A null session city becomes an empty string, which then
     * matches only users whose city is empty.
     */
    private void sortByLocation(List<UserModel> list) {
        String province = AppSession.getInstance().currentUser.getProvince();
        String city = AppSession.getInstance().currentUser.getCity() != null ? AppSession.getInstance().currentUser.getCity() : "";

        List<UserModel> originalList = new ArrayList<>();
        List<UserModel> tempList = new ArrayList<>();

        for (UserModel u : list) {
            if (u.getProvince().equals(province) && u.getCity().equals(city)) {
                originalList.add(u);

            } else {
                tempList.add(u);
            }
        }

        list.clear();
        list.addAll(originalList);
        list.addAll(tempList);
    }

    /**
     * Builds hobby tabs. First come the user's own preferences whose raw value starts with C,
     * shuffled. Then come three more drawn at random from the gender's C preference group, minus
     * those already taken. With two preferred hobbies, tabs[0..1] come from preferences and
     * tabs[2..4] are random, five in all. nextInt needs a positive bound, so the pool must still
     * hold three entries when the draws begin.
     */
    public static List getHobbyTab() {
        List<MemberListTab> tabs = new ArrayList<>();

        UserModel u = AppSession.getInstance().currentUser;
        List<Preference> pool = new ArrayList<>(PreferenceGroup.C.getPreferences(u.getGender()));

        List<Preference> preferences = u.getPreferences();

        if (preferences.size() > 0) {
            for (Preference p : preferences) {
                if (p.rawValue().startsWith("C")) {
                    tabs.add(MemberListTab.fromCode(p.rawValue()));
                    // Removing from the pool keeps the random draws from repeating a preferred
                    // hobby.
                    pool.remove(p);
                }
            }

            Collections.shuffle(tabs);
        }

        int pref = tabs.size();

        final int sizeOfHobby = 3;
        Random random = new Random();
        for (int i = 0; i < sizeOfHobby; i++) {
            int index = random.nextInt(pool.size());

            tabs.add(MemberListTab.fromCode(pool.get(index).rawValue()));
            // Removing by index makes the three draws distinct.
            pool.remove(index);
        }

        // Shuffles only the three drawn tabs through a subList view, leaving the preferred block
        // at the front.
        Collections.shuffle(tabs.subList(pref, pref + sizeOfHobby));

        return tabs;
    }

    /**
     * Hobby-talk order: HOT first, then the hobby tabs in getHobbyTab's order, then the shuffled
     * general tabs.
     */
    private static List<MemberListTab> getHobbyTalkList() {
        List<MemberListTab> tabList = new ArrayList<>();

        tabList.add(MemberListTab.LOGIN);
        tabList.add(MemberListTab.PROVINCE);
        tabList.add(MemberListTab.NEW);
        tabList.add(MemberListTab.FOREGIN);

        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            tabList.add(MemberListTab.ALBUM_KOR);
            tabList.add(MemberListTab.ALBUM_FOREGIN);
            tabList.add(MemberListTab.PUBLISHER);
        }

        // NEAREST is added only when both latitude and longitude are non-zero; a zero in either
        // one counts as no location.
        if (!(AppSession.getInstance().currentUser.getLatitude() == 0.0 || AppSession.getInstance().currentUser.getLongitude() == 0.0)) {
            tabList.add(MemberListTab.NEAREST);
        }

        Collections.shuffle(tabList);

        List<MemberListTab> hobbies = getHobbyTab();
        // Reversing and then inserting each tab at index 0 restores the original order at the
        // front. [A,B,C] becomes [C,B,A], and inserting C, B, A at 0 yields A,B,C ahead of the
        // general tabs.
        Collections.reverse(hobbies);

        for (MemberListTab m : hobbies) {
            tabList.add(0, m);
        }

        // Inserted last at index 0, so HOT is always first.
        tabList.add(0, MemberListTab.HOT);

        return tabList;
    }

    /**
     * Chooses a tab builder by comparing the literal "daytalk" with each Brand's code in turn. The
     * first match wins, and with no match the base list is used.
     */
    public static List<MemberListTab> getTabList() {
        List<MemberListTab> tabs = null;

        if ("daytalk".equals(Brand.AHING.getCode())) {
            tabs = getAhingList();

        } else if ("daytalk".equals(Brand.HOBBY_TALK.getCode())) {
            tabs = getHobbyTalkList();

        } else if ("daytalk".equals(Brand.YEOBO.getCode())) {
            tabs = getYeoboList();

        } else if ("daytalk".equals(Brand.KMATE.getCode())) {
            tabs = getKmateTabList();

        } else {
            tabs = getBaseMainTabList();
        }

        return tabs;
    }

    private static List<MemberListTab> getKmateTabList() {
        List<MemberListTab> tabList = new ArrayList<>();

        tabList.add(MemberListTab.LANG_B01);
        tabList.add(MemberListTab.LANG_B02);
        tabList.add(MemberListTab.LANG_B03);
        tabList.add(MemberListTab.FOREGIN);
        tabList.add(MemberListTab.LOGIN);

        if (!(AppSession.getInstance().currentUser.getLatitude() == 0.0
                || AppSession.getInstance().currentUser.getLongitude() == 0.0)) {
            tabList.add(MemberListTab.NEAREST);
        }

        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            tabList.add(MemberListTab.ALBUM_KOR);
            tabList.add(MemberListTab.ALBUM_FOREGIN);
        }

        Collections.shuffle(tabList);

        // Added after the shuffle; DATE_FOREGIN goes in last at index 0, so the list starts
        // DATE_FOREGIN, DATE_KOR.
        tabList.add(0, MemberListTab.DATE_KOR);
        tabList.add(0, MemberListTab.DATE_FOREGIN);

        return tabList;
    }

    private static List<MemberListTab> getBaseMainTabList() {
        List<MemberListTab> tabList = new ArrayList<>();

        tabList.add(MemberListTab.LOGIN);
        tabList.add(MemberListTab.PROVINCE);
        tabList.add(MemberListTab.AGE20);
        tabList.add(MemberListTab.AGE30);
        tabList.add(MemberListTab.AGE40);
        tabList.add(MemberListTab.NEW);
        tabList.add(MemberListTab.FOREGIN);

        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            tabList.add(MemberListTab.ALBUM_KOR);
            tabList.add(MemberListTab.ALBUM_FOREGIN);
            tabList.add(MemberListTab.PUBLISHER);
        }

        if (!(AppSession.getInstance().currentUser.getLatitude() == 0.0
                || AppSession.getInstance().currentUser.getLongitude() == 0.0)) {
            tabList.add(MemberListTab.NEAREST);
        }

        // Every call shuffles these tabs; only HOT's place is fixed.
        Collections.shuffle(tabList);

        tabList.add(0, MemberListTab.HOT);

        return tabList;
    }

    /**
     * Fixed order with no shuffle; NEAREST and PUBLISHER appear only under the same location and
     * gender tests the other builders use.
     */
    private static List<MemberListTab> getYeoboList() {
        List<MemberListTab> tabList = new ArrayList<>();

        tabList.add(MemberListTab.DATE);
        tabList.add(MemberListTab.LOGIN);
        tabList.add(MemberListTab.AGE20);
        tabList.add(MemberListTab.AGE30);
        tabList.add(MemberListTab.AGE40);

        if (!(AppSession.getInstance().currentUser.getLatitude() == 0.0
                || AppSession.getInstance().currentUser.getLongitude() == 0.0)) {
            tabList.add(MemberListTab.NEAREST);
        }

        tabList.add(MemberListTab.LOC1);
        tabList.add(MemberListTab.LOC3);
        tabList.add(MemberListTab.LOC2);
        tabList.add(MemberListTab.LOC4);
        tabList.add(MemberListTab.LOC6);
        tabList.add(MemberListTab.LOC7);
        tabList.add(MemberListTab.LOC9);
        tabList.add(MemberListTab.LOC8);
        tabList.add(MemberListTab.LOC5);

        tabList.add(MemberListTab.FOREGIN);

        tabList.add(MemberListTab.NEW);

        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            tabList.add(MemberListTab.PUBLISHER);
        }

        return tabList;
    }

    /**
     * Fixed list that does not depend on the session user.
     */
    private static List<MemberListTab> getAhingList() {
        List<MemberListTab> tabList = new ArrayList<>();

        tabList.add(MemberListTab.HOT);
        tabList.add(MemberListTab.LOGIN);

        tabList.add(MemberListTab.LANG_B00);
        tabList.add(MemberListTab.LANG_B01);

        tabList.add(MemberListTab.NEAREST_ALL);
        tabList.add(MemberListTab.NEW);

        return tabList;
    }
}

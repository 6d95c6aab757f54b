/*
 * Carries search filters that are set once in the constructor; with no getters or setters, nothing
 * in the class reads them back.
 */
package kr.co.weltalio.amasia.model;

/**
 * Member search request body.
 */
public class SearchModel {
    private String province;
    private String city;
    /**
     * ageStart and ageEnd bound the age range and are stored as given, with no range check.
     */
    private int ageStart;
    private int ageEnd;
    private String style;
    /**
     * Gender code of the members searched for.
     */
    private String gender;

    public SearchModel(String province, String city, int ageStart, int ageEnd, String style, String gender) {
        this.province = province;
        this.city = city;
        this.ageStart = ageStart;
        this.ageEnd = ageEnd;
        this.style = style;
        this.gender = gender;
    }
}

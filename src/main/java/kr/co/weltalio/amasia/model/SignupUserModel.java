/*
 * Holds the fields gathered during sign-up as public mutable fields. Most start as null, zero or
 * false. marketingAgreement and isCert start true, and lang, platformType and checkCode get values
 * when the object is built. toString renders every field for logging but masks the password.
 */
package kr.co.weltalio.amasia.model;

import app.locale.BrandResolver;

import java.util.Locale;

public class SignupUserModel {
    public String userId = null;
    public String password = null;
    public String gender = null;
    public int age = 0;
    public String province = null;
    public String city = null;
    public String countryCode = null;
    public String phone = null;
    public String nickname = null;
    public String email = null;
    public String styles = null;
    public String certcode = null;
    public String deviceToken = null;
    public String deviceId = null;
    public String deviceInfo = null;
    /**
     * Starts true, so sign-up counts as opted in unless the flow clears it.
     */
    public boolean marketingAgreement = true;
    public String recommender = null;
    public String app = null;
    public String platform = null;
    public String imageUrl = null;
    public String greetingMessage = null;
    public boolean isReward = false;
    public String country = null;
    /**
     * Taken from the device's default locale when the object is built, for example en for an
     * English locale.
     */
    public String lang = Locale.getDefault().getLanguage();
    public boolean isFromPhoneChange = false;
    public String access = null;
    public String preferences = null;
    /**
     * Starts true; a flow that skips certification has to clear it.
     */
    public boolean isCert = true;

    /**
     * Resolved from BrandResolver once per instance, at construction.
     */
    public String platformType = BrandResolver.INSTANCE.getPlatformName();
    public String checkCode = "";

    /**
     * Prints '***' when a password is set and null when it is not, so the password value is never
     * in the output; every other field is printed as stored.
     */
    @Override
    public String toString() {
        return "SignupUserModel{" +
                "userId='" + userId + '\'' +
                ", password=" + (password == null ? "null" : "'***'") +
                ", gender='" + gender + '\'' +
                ", age=" + age +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", styles='" + styles + '\'' +
                ", certcode='" + certcode + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", marketingAgreement=" + marketingAgreement +
                ", recommender='" + recommender + '\'' +
                ", app='" + app + '\'' +
                ", platform='" + platform + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", greetingMessage='" + greetingMessage + '\'' +
                ", isReward=" + isReward +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", isFromPhoneChange=" + isFromPhoneChange +
                ", access='" + access + '\'' +
                ", preferences='" + preferences + '\'' +
                ", isCert=" + isCert +
                ", platformType='" + platformType + '\'' +
                ", checkCode='" + checkCode + '\'' +
                '}';
    }
}

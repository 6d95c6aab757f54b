/*
 * Builds terms-page URLs for one endpoint that differ only in the type query value, with the app
 * and language parameters appended first, in a fixed order.
 */
package app.locale;

import java.util.Locale;

public final class TermsUrls {

    public static final TermsUrls instance = new TermsUrls();
    private TermsUrls() { }

    private final String getLanguageParam() {
        // Read on every call, so a change to the default locale shows up in the next URL. For
        // example, a Korean default gives "KO", producing "&app=daytalk&lang=KO&type=privacy"
        // after the question mark.
        String lang = Locale.getDefault().getLanguage().toUpperCase();
        return "&lang=" + lang;
    }

    private final String getAppParam() {
        return "&app=daytalk";
    }

    public final String getLocationTermsUrl() {
        return "https://api.chatapp.example/startup/terms?"
                + getAppParam() + getLanguageParam() + "&type=location";
    }

    public final String getMarketingTermsUrl() {
        return "https://api.chatapp.example/startup/terms?"
                + getAppParam() + getLanguageParam() + "&type=marketing";
    }

    public final String getPrivacyTermsUrl() {
        return "https://api.chatapp.example/startup/terms?"
                + getAppParam() + getLanguageParam() + "&type=privacy";
    }

    public final String getServiceTermsUrl() {
        return "https://api.chatapp.example/startup/terms?"
                + getAppParam() + getLanguageParam() + "&type=service";
    }

    public final String getYouthTermsUrl() {
        return "https://api.chatapp.example/startup/terms?"
                + getAppParam() + getLanguageParam() + "&type=youth";
    }

}

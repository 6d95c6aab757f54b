package app.locale;

/**
 * Each code is the string that the brand checks compare with the literal "daytalk". Only DAYTALK's
 * code matches it.
 */
public enum Brand {
    AMASIA("amasia"), AMASIA_Dev("amasiaDev"), AMASIA_ONESTORE("amasiaOnestore"), DATEGLOBE("dateglobe"),
    DAYTALK("daytalk"), KMATE("kmate"), AHING("ahing"), HOBBY_TALK("hobbytalk"), YEOBO("yeobo"), PICTOK("pictok");

    private final java.lang.String code;

    Brand(java.lang.String code) {
        this.code =code;
    }

    public final java.lang.String getCode() {
        return code;
    }

    /**
     * The app name that the brand checks compare with "daytalk"; it is the brand's code.
     */
    public final java.lang.String getAppName() {
        return code;
    }
}

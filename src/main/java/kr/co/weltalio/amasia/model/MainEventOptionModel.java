/*
 * Read-only answer record; MainEventModel finds answers by optionId and returns the first match.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;

/**
 * One answer of an event; optionId is also the name shown for it, content the HTML result page.
 */
public class MainEventOptionModel implements Serializable {
    private String optionId;
    private String content;

    public String getContent() {
        return content;
    }

    public String getOptionId() {
        return optionId;
    }
}

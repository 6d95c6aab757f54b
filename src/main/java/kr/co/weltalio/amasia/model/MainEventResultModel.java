/*
 * Wraps one option object from the server; getOption is null when the reply has none.
 */
package kr.co.weltalio.amasia.model;

/**
 * The member's stored answer to an event.
 */
public class MainEventResultModel {
    private MainEventOptionModel option;

    public MainEventOptionModel getOption() {
        return option;
    }
}

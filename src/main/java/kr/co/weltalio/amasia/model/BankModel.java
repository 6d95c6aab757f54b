/*
 * Plain holder of the account fields. getStatus is its only derived value, and toString joins all
 * four fields with commas.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;

/**
 * The bank account a member registered for pay-outs, with its review state.
 */
public class BankModel implements Serializable {
    /**
     * A missing status counts as WAITING.
     */
    public enum Status {
        WAITING,
        ACCEPT,
        REJECTED
    }

    private String bankName;
    private String name;
    private String bankNumber;
    private Status status;

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    /**
     * The account holder's name.
     */
    public String getName() {
        return name;
    }

    public Status getStatus() {
        // A missing status is read as WAITING, so an account counts as accepted only when the
        // server says ACCEPT.
        return status == null ? Status.WAITING : status;
    }

    @Override
    public String toString() {
        // Goes through getStatus, so a missing status prints as WAITING; for example
        // "BankA,Holder,123,ACCEPT".
        return bankName + "," + name + "," + bankNumber + "," + getStatus();
    }
}

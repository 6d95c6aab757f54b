/*
 * Pairs the member's registered account with any pending exchange from one reply. Callers ask
 * hasAvailableBank and hasExchange instead of checking the fields for null themselves.
 */
package kr.co.weltalio.amasia.model;

/**
 * A member's bank account and pending exchange, each null when there is none.
 */
public class BankExchangeModel {
    private BankModel bank;
    private ExchangeModel exchange;

    public BankModel getBank() {
        return bank;
    }

    public ExchangeModel getExchange() {
        return exchange;
    }

    /**
     * True when an account is registered and accepted.
     */
    public boolean hasAvailableBank() {
        // getStatus maps a missing status to WAITING, so an account without a status is never
        // treated as available.
        return bank != null && bank.getStatus() == BankModel.Status.ACCEPT;
    }

    public boolean hasExchange() {
        return exchange != null;
    }

    @Override
    public String toString() {
        return "BankExchangeModel{bank=" + bank + ", exchange=" + exchange + "}";
    }
}

/*
 * Carries one long field, the pin balance the server reports after a receipt, with a getter only.
 */
package kr.co.weltalio.amasia.model;

/**
 * The server's answer to a store receipt: the member's pin balance after crediting it.
 */
public class VerifyReceipt {
    private long mypin;

    public long getMypin() {
        return mypin;
    }
}

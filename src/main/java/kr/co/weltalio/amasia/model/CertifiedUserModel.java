/*
 * Carries one flag from the server, and a missing field reads as false.
 */
package kr.co.weltalio.amasia.model;

/**
 * Whether the member passed the identity check needed for gift cards.
 */
public class CertifiedUserModel {
    private boolean isCertified;

    public boolean isCertified() {
        return isCertified;
    }
}

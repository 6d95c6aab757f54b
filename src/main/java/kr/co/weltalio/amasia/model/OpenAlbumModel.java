/*
 * Pairs an album with the viewer's purchase of it and turns the pair into a lock state for a given
 * server time; update copies another instance's two references over this one.
 */
package kr.co.weltalio.amasia.model;

/**
 * An album of another member as the buyer sees it: the album and, once bought, the purchase.
 */
public class OpenAlbumModel {
    private AlbumModel album;
    private PurchasedAlbumModel purchasedAlbum;

    public AlbumModel getAlbum() {
        return album;
    }

    public PurchasedAlbumModel getPurchasedAlbum() {
        return purchasedAlbum;
    }

    /**
     * LOCK until bought, PURCHASED while the purchase is open at serverTime, EXPIRED after.
     */
    public PurchasedAlbumModel.Status getStatus(long serverTime) {
        // No purchase record means the album was never bought, whatever the time, so the time is
        // not looked at.
        if (purchasedAlbum == null) {
            return PurchasedAlbumModel.Status.LOCK;
        }
        return purchasedAlbum.isExpired(serverTime) ? PurchasedAlbumModel.Status.EXPIRED : PurchasedAlbumModel.Status.PURCHASED;
    }

    public void setAlbum(AlbumModel album) {
        this.album = album;
    }

    public void setPurchasedAlbum(PurchasedAlbumModel purchasedAlbum) {
        this.purchasedAlbum = purchasedAlbum;
    }

    /**
     * Takes over the album and purchase of model.
     */
    public void update(OpenAlbumModel model) {
        // Only references are copied, so both models then share the same album and purchase
        // objects; a null model throws NullPointerException here.
        this.album = model.album;
        this.purchasedAlbum = model.purchasedAlbum;
    }
}

package app.billing;

/**
 * Verify states
 */
public enum VerifyState {
    /**
     * 구매
     */
    PURCHASED,
    /**
     * 메인
     */

    ENTRY_MAIN,
    /**
     * 상점
     */
    ENTRY_STORE,
    /**
     * 구매 복원
     */
    RESTORE
}

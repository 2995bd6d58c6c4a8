package billing;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: it answers that the
 * upgrade is not purchased. Only a test's own call to {@link #setPurchased(boolean)} changes that.
 */
public final class BillingStandIn {
    private static boolean purchased = false;

    private BillingStandIn() {
    }

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only: no purchase flow exists in this program. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}

package billing;

/**
 * Stand-in for the app store's billing service (Google Play Billing), which can't be had here.
 * It answers that nothing is paid: no subscription is active and a purchase is not completed.
 * Only a test's own call to {@link #setSubscribedForTest} may change that answer.
 */
public final class PlayBillingStandIn {
    private static volatile boolean subscribed;

    private PlayBillingStandIn() {
    }

    public static boolean hasActiveSubscription() {
        return subscribed;
    }

    /** The purchase flow: the stand-in takes no payment, so it always ends unpaid. */
    public static boolean launchPurchase(String productId) {
        return false;
    }

    public static void setSubscribedForTest(boolean value) {
        subscribed = value;
    }
}

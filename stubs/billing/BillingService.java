/*
 * STAND-IN for the phone's billing service, which is not to be had here. It only lets the game's
 * code run: it answers every purchase unpaid. Code among the tests alone may set paid.
 */
package billing;

public final class BillingService {
    // Set only by the tests
    static boolean paid = false;
    private boolean open = false;

    public final void open() {
        this.open = true;
    }

    public final void close() {
        this.open = false;
    }

    /**
     * Whether the item is paid for; a closed service charges nothing.
     */
    public final boolean pay(int item) {
        return this.open && paid;
    }
}

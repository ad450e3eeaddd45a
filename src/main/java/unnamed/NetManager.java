package unnamed;

import billing.BillingService;

/**
 * The game's link to the phone's billing service.
 */
public final class NetManager {
    private static NetManager instance = null;
    private BillingService service = null;

    public static NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }

        return instance;
    }

    public final void init() {
        this.service = new BillingService();
        this.service.open();
    }

    public final void release() {
        if (this.service != null) {
            this.service.close();
            this.service = null;
        }
    }

    /**
     * Asks the service to charge for the item; true only when it is paid.
     */
    public final boolean buy(int item) {
        return this.service != null && this.service.pay(item);
    }
}

package billing;

/**
 * Test code alone sets the billing stand-in to paid.
 */
public final class Billing {
	public static void setPaid(boolean paid) {
		BillingService.paid = paid;
	}
}

/*
 * Holds only this constant; the tests pass it to the fee screen's onActivityResult as the request
 * code.
 */
package com.alridex.veda.Account.unused.esewa;

/**
 * eSewa payments: the request code under which the eSewa checkout answers the fee screen.
 */
public class PaymentUsingEsewa {

    public static final int REQUEST_CODE_PAYMENT_E_SEWA = 1001;
}

/*
 * Gson reads the history's data array into Data entries, one for each payment.
 */
package com.alridex.veda.model;

import java.util.List;

/**
 * The school server's payment history, for a school that does not use the app's billing.
 */
public class NoBillingModel {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * Example: an amount of "300005" paisa shows as Rs. 3,000.05 in the history.
         */
        private String paymentDetail;
        private String pay_date;
        /**
         * The tests show this as the row's title, such as "IME Pay".
         */
        private String gateway;

        /**
         * A JSON text whose "amount" is in paisa.
         */
        public String getPaymentDetail() {
            return paymentDetail;
        }

        public String getPay_date() {
            return pay_date;
        }

        public String getGateway() {
            return gateway;
        }
    }
}

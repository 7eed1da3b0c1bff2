/*
 * Gson fills the private fields by matching JSON keys to field names, which is why the fields keep
 * the server's snake_case; renaming one leaves it null with no error. Data holds the totals and
 * the Transactions rows, and each Transactions holds its Item lines.
 */
package com.alridex.veda.model;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * The school server's account answer, read with Gson: whether the school uses the billing, its
 * payment gateways and the student's statement.
 */
public class AccountModelV2 {

    /**
     * AccountActivity treats only "1" as using the billing.
     */
    private String has_account_info;
    /**
     * Kept as raw JSON and passed to the fee screen as text; the test data has two entries.
     */
    private JsonArray payment_gateway_details;
    private Data data;

    public String getHas_account_info() {
        return has_account_info;
    }

    public JsonArray getPayment_gateway_details() {
        return payment_gateway_details;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Amounts stay as the server's text; the tests show a due of 2500, a due with fine of 2600
         * and a fine of 100.
         */
        private String remaining_due;
        private String remaining_due_with_fine;
        private String fine;
        private String discount;
        private List<Transactions> transactions;

        public String getRemaining_due() {
            return remaining_due;
        }

        public String getRemaining_due_with_fine() {
            return remaining_due_with_fine;
        }

        public String getFine() {
            return fine;
        }

        public String getDiscount() {
            return discount;
        }

        public List<Transactions> getTransactions() {
            return transactions;
        }
    }

    /**
     * One row of the statement; the tests show refunds, paid bills with a receipt number and
     * invoices with an invoice number.
     */
    public static class Transactions {
        private String transaction_type;
        private String configured_date_time;
        private String previous_due;
        /**
         * The tests show an invoice's periods, joined with commas, as its title.
         */
        private List<String> periods;
        private String number;
        private String type;
        private String total_fee_amount;
        private String remaining_due;
        private String fine_amount;
        /**
         * May be absent; AccountDetailsAdapter treats null as no items.
         */
        private List<Item> items;

        public String getTransaction_type() {
            return transaction_type;
        }

        public String getConfigured_date_time() {
            return configured_date_time;
        }

        public String getPrevious_due() {
            return previous_due;
        }

        public List<String> getPeriods() {
            return periods;
        }

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public String getTotal_fee_amount() {
            return total_fee_amount;
        }

        public String getRemaining_due() {
            return remaining_due;
        }

        public String getFine_amount() {
            return fine_amount;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    /**
     * One line of a bill, such as a month's tuition fee.
     */
    public static class Item {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}

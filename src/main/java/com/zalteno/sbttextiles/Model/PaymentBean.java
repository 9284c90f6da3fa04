/*
 * Holds one payment's amount, due date, cheque, invoice id, payment id, bill reference and a grand
 * total, with static strings naming request fields.
 */
package com.zalteno.sbttextiles.Model;

public class PaymentBean {

    public static String USER_ID = "user_id";
    public static String CUSTOMER_ID = "customer_id";
    public static String AMOUNT = "amount";
    public static String PAYMENT_TYPE = "payment_type";
    /**
     * The key text is "check", while the field and its accessors use cheque.
     */
    public static String CHECK = "check";
    public static String DUE_DATE = "due_date";
    /**
     * PAYMENT_ID's text is "id", not "payment_id", even though the field behind getPaymentId is
     * named payment_id.
     */
    public static String PAYMENT_ID = "id";
    public static String INVOICE_ID = "invoice_id";
    /**
     * gtotal is a package-private double with no key constant, and it reads 0.0 until
     * setGrandTotal runs.
     */
    double gtotal;
    private String amount;
    private String due_date;
    private String cheque;
    private String invoice_id;
    private String payment_id;
    /**
     * bill_reff has no key constant and is reached only through setPaymentBillReff and
     * getPaymentBillReff.
     */
    private String bill_reff;

    public String getPaymentId() {
        return payment_id;
    }

    public void setPaymentId(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPaymentBillReff(String bill_reff) {
        this.bill_reff = bill_reff;
    }

    public void setGrandTotal(double gtotal) { this.gtotal = gtotal; }
    public double getGrandTotal() {
        return gtotal;
    }

    public String getPaymentBillReff() {
            return bill_reff;
    }


    /**
     * Returns invoice_id, whose key is INVOICE_ID, under the name invoice_no.
     */
    public String getInvoice_no() {
        return invoice_id;
    }

    public void setInvoice_no(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) { this.amount = amount; }

    public String getDueDate() {
        return due_date;
    }

    public void setDueDate(String due_date) {
        this.due_date = due_date;
    }

    public String getCheque() {
        return cheque;
    }

    public void setCheque(String cheque) { this.cheque = cheque; }
}

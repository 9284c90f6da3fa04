package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the PaymentListActivity list into onScrollComplete. There is no payment
 * scroll URL, so the first-page URL is asked again with the offset.
 */
public class ScrollDaoPayment extends PagingTask {

    public ScrollDaoPayment(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_PAYMENT_SCROLL_INIT, true);
    }
}

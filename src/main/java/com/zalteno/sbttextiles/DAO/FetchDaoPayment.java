package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the PaymentListActivity list into onInitComplete.
 */
public class FetchDaoPayment extends PagingTask {

    public FetchDaoPayment(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_PAYMENT_SCROLL_INIT, false);
    }
}

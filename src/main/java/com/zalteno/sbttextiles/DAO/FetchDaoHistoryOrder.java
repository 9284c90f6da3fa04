package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the OrderHistoryActivity list into onInitComplete.
 */
public class FetchDaoHistoryOrder extends PagingTask {

    public FetchDaoHistoryOrder(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_ORDER_SPINNER_SEARCH, false);
    }
}

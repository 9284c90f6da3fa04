package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the OrderActivity list into onInitComplete.
 */
public class FetchDaoOrder extends PagingTask {

    public FetchDaoOrder(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_ORDER_SCROLL_INIT, false);
    }
}

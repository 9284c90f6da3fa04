package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the OrderHistoryActivity list into onScrollComplete.
 */
public class ScrollDaoHistoryOrder extends PagingTask {

    public ScrollDaoHistoryOrder(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_ORDER_SPINNER_SEARCH_SCROLL, true);
    }
}

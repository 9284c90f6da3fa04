package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the OrderActivity list into onScrollComplete.
 */
public class ScrollDaoOrder extends PagingTask {

    public ScrollDaoOrder(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_ORDER_SCROLL, true);
    }
}

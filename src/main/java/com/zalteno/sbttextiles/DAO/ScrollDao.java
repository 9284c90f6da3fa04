package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the CustomerActivity list into onScrollComplete.
 */
public class ScrollDao extends PagingTask {

    public ScrollDao(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_SCROLL, true);
    }
}

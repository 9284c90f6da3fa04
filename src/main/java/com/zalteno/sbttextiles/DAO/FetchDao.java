package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the CustomerActivity list into onInitComplete.
 */
public class FetchDao extends PagingTask {

    public FetchDao(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_SCROLL_INIT, false);
    }
}

package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the ComplainListActivity list into onInitComplete.
 */
public class FetchDaoComplain extends PagingTask {

    public FetchDaoComplain(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_COMPLAIN_SCROLL_INIT, false);
    }
}

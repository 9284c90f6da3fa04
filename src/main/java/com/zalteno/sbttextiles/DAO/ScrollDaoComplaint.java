package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the ComplainListActivity list into onScrollComplete.
 */
public class ScrollDaoComplaint extends PagingTask {

    public ScrollDaoComplaint(TaskCompleted activity) {
        super(activity, HttpUrl.GET_CUSTOMERS_COMPLAINT_SCROLL, true);
    }
}

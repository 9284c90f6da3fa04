package com.zalteno.sbttextiles.Activity.Updates.Resolved;

import com.zalteno.sbttextiles.DAO.PagingTask;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the ComplainResolved list into onInitComplete.
 */
public class RFetchDaoComplain extends PagingTask {

    public RFetchDaoComplain(TaskCompleted activity) {
        super(activity, HttpUrl.RGET_CUSTOMERS_COMPLAIN_SCROLL_INIT, false);
    }
}

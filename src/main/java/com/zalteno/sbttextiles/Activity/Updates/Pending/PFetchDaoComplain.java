package com.zalteno.sbttextiles.Activity.Updates.Pending;

import com.zalteno.sbttextiles.DAO.PagingTask;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the ComplainPending list into onInitComplete.
 */
public class PFetchDaoComplain extends PagingTask {

    public PFetchDaoComplain(TaskCompleted activity) {
        super(activity, HttpUrl.PGET_CUSTOMERS_COMPLAIN_SCROLL_INIT, false);
    }
}

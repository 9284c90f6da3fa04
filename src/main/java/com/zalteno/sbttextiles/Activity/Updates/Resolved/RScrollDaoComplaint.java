package com.zalteno.sbttextiles.Activity.Updates.Resolved;

import com.zalteno.sbttextiles.DAO.PagingTask;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the ComplainResolved list into onScrollComplete.
 */
public class RScrollDaoComplaint extends PagingTask {

    public RScrollDaoComplaint(TaskCompleted activity) {
        super(activity, HttpUrl.RGET_CUSTOMERS_COMPLAINT_SCROLL, true);
    }
}

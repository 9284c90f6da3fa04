package com.zalteno.sbttextiles.Activity.Updates.Pending;

import com.zalteno.sbttextiles.DAO.PagingTask;
import com.zalteno.sbttextiles.DAO.TaskCompleted;
import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the ComplainPending list into onScrollComplete.
 */
public class PScrollDaoComplaint extends PagingTask {

    public PScrollDaoComplaint(TaskCompleted activity) {
        super(activity, HttpUrl.PGET_CUSTOMERS_COMPLAINT_SCROLL, true);
    }
}

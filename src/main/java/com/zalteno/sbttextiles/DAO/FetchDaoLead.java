package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the LeadListActivity list into onInitComplete.
 */
public class FetchDaoLead extends PagingTask {

    public FetchDaoLead(TaskCompleted activity) {
        super(activity, HttpUrl.GET_LEAD_SCROLL_INIT, false);
    }
}

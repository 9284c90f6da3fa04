package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads the first page of the FollowUpActivity list into onInitComplete. There is no follow-up
 * paging URL, so the follow-up list URL is asked with the offset and page size.
 */
public class FetchDaoFollowUp extends PagingTask {

    public FetchDaoFollowUp(TaskCompleted activity) {
        super(activity, HttpUrl.GET_FOLLOWUP, false);
    }
}

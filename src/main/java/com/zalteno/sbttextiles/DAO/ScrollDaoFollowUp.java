package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the FollowUpActivity list into onScrollComplete. There is no
 * follow-up paging URL, so the follow-up list URL is asked with the offset and page size.
 */
public class ScrollDaoFollowUp extends PagingTask {

    public ScrollDaoFollowUp(TaskCompleted activity) {
        super(activity, HttpUrl.GET_FOLLOWUP, true);
    }
}

package com.zalteno.sbttextiles.DAO;

import com.zalteno.sbttextiles.Tools.HttpUrl;

/**
 * Loads a later page of the LeadListActivity list into onScrollComplete. There is no lead scroll
 * URL, so the first-page URL is asked again with the offset.
 */
public class ScrollDaoLead extends PagingTask {

    public ScrollDaoLead(TaskCompleted activity) {
        super(activity, HttpUrl.GET_LEAD_SCROLL_INIT, true);
    }
}

/*
 * Declares two callbacks, each handing a String result to the implementer.
 */
package com.zalteno.sbttextiles.DAO;

public interface TaskCompleted {
    void onInitComplete(String result);
    void onScrollComplete(String result);
}

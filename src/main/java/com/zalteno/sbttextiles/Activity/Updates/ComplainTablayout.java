/*
 * Shows a TabHost with two tabs, Pending and Resolved, each hosting its own activity,
 * ComplainPending or ComplainResolved.
 */
package com.zalteno.sbttextiles.Activity.Updates;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.zalteno.sbttextiles.R;

public class ComplainTablayout extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_tablayout);

        // TabActivity looks up the TabHost in the layout set just above, so setContentView must
        // come first.
        TabHost tabHost= getTabHost();
        TabHost.TabSpec pendingSpec = tabHost.newTabSpec("Pending");
        pendingSpec.setIndicator("Pending");
        Intent pendingIntent = new Intent(this, ComplainPending.class);
        pendingSpec.setContent(pendingIntent);


        TabHost.TabSpec resolvedSpec = tabHost.newTabSpec("Resolved");
        resolvedSpec.setIndicator("Resolved");
        Intent resolvedIntent = new Intent(this, ComplainResolved.class);
        resolvedSpec.setContent(resolvedIntent);

        // Adding all TabSpec to TabHost
        tabHost.addTab(pendingSpec);
        // Tabs appear in the order added. The first one added, Pending, becomes the current tab.
        tabHost.addTab(resolvedSpec);
    }

}

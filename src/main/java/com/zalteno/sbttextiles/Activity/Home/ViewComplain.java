/*
 * Displays one complaint whose data arrives entirely through intent extras. The customer name
 * becomes the action bar title, the subject and description fill two text views, and a named
 * damage photo is fetched with Picasso from the complaint image path. Up closes the screen.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalteno.sbttextiles.Model.ComplainBean;
import com.zalteno.sbttextiles.Model.CustomerBean;
import com.zalteno.sbttextiles.R;
import com.zalteno.sbttextiles.Tools.HttpUrl;

public class ViewComplain extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The screen must be opened with extras, because every read here calls getExtras()
        // directly.
        getSupportActionBar().setTitle(getIntent().getExtras().getString(CustomerBean.NAME));

        TextView desc = (TextView) findViewById(R.id.desc);
        TextView sub = (TextView) findViewById(R.id.sub);
        ImageView img = (ImageView) findViewById(R.id.image);
        desc.setText(getIntent().getExtras().getString(ComplainBean.DESCRIPTION));
        sub.setText(getIntent().getExtras().getString(ComplainBean.SUBJECT));
        // Only an exact empty string skips the photo; otherwise the stored name is appended to the
        // complaint base path and the image is scaled to 100 by 100 pixels.
        if(!String.valueOf(getIntent().getExtras().getString(ComplainBean.DAMAGE_PHOTO)).equals("")) {
            Picasso.with(this).load(HttpUrl.COMPLAIN + getIntent().getExtras().getString(ComplainBean.DAMAGE_PHOTO)).resize(100, 100).into(img);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishing returns to the complaint list's screen; the superclass handler is
                // still called afterwards.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

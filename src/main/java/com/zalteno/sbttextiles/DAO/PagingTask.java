package com.zalteno.sbttextiles.DAO;

import android.os.AsyncTask;
import android.util.Log;

import com.zalteno.sbttextiles.Tools.Constants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Loads one page of a list for the Fetch and Scroll tasks. The arguments are region id, login id,
 * offset, page size and, for the lists filtered by group, the group_concat list. The reply goes to
 * onInitComplete (first page) or onScrollComplete (later pages) on the UI thread. It is "" when
 * nothing was read, because the callbacks log it and Log rejects null.
 */
public class PagingTask extends AsyncTask<String, Void, String> {

    private TaskCompleted taskCompleted;
    private String url;
    private boolean scroll;

    protected PagingTask(TaskCompleted taskCompleted, String url, boolean scroll) {
        this.taskCompleted = taskCompleted;
        this.url = url;
        this.scroll = scroll;
    }

    @Override
    protected String doInBackground(String... params) {
        String response = "";
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            builder.addTextBody(Constants.LOGIN_RESION, String.valueOf(params[0]));
            builder.addTextBody(Constants.LOGIN_ID, String.valueOf(params[1]));
            builder.addTextBody("offset", String.valueOf(params[2]));
            builder.addTextBody("limit", String.valueOf(params[3]));
            if (params.length > 4) {
                builder.addTextBody("group_concat", String.valueOf(params[4]));
            }
            response = post(url, builder);
        } catch (Exception e) {
            Log.e("PagingTask", "Error loading " + url + " " + e.toString());
        }
        return response;
    }

    /** Posts the form to the url and returns the reply's text, read line by line as ISO-8859-1. */
    static String post(String url, MultipartEntityBuilder builder) throws Exception {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(builder.build());
        HttpResponse httpResponse = httpClient.execute(httpPost);
        InputStream is = httpResponse.getEntity().getContent();

        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        is.close();
        return sb.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (scroll) {
            taskCompleted.onScrollComplete(result);
        } else {
            taskCompleted.onInitComplete(result);
        }
    }
}

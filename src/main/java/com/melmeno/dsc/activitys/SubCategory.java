/*
 * Lists the entries of one subcategory whose id arrives in the "id" extra, fetched from the server
 * and shown through NewsAdapter in alphabetical order. onCreate builds the details URL from that
 * id, loads a banner ad, wires the back arrow and creates the adapter over the four still-empty
 * news* lists. If a network is active it calls getDataFromServer; otherwise it only shows a toast
 * and the list stays empty. getDataFromServer shows a progress dialog, fills the lists from the
 * response, then attaches the adapter and dismisses the dialog.
 */
package com.melmeno.dsc.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melmeno.dsc.R;
import com.melmeno.dsc.adopters.NewsAdapter;
import com.melmeno.dsc.helpers.Utils;
import com.melmeno.dsc.helpers.VolleyCallback;
import com.android.volley.Request;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubCategory extends AppCompatActivity {

    String answer, catagoryId, catName, detailsurl, extra;
    ProgressDialog progressDialog;
    NewsAdapter adapter;
    JSONArray jsonArray = null;
    ArrayList<String> newsId = new ArrayList<String>();
    ArrayList<String> newsName = new ArrayList<String>();
    ArrayList<String> newsNameSort = new ArrayList<String>();
    ArrayList<String> newsImage = new ArrayList<String>();
    ArrayList<String> newsWebsite = new ArrayList<String>();
    ListView newsList;
    ImageButton backArrow;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        catagoryId = getIntent().getStringExtra("id");
        // The name handed to NewsAdapter is fixed here rather than read from the intent.
        catName = "DSC";
        extra = "http://content-server.example/app/CategoriesList.php?method=getSubCategoryDetails&id=";
        // concat needs the extra: a missing "id" makes it throw NullPointerException. With id 45
        // the URL ends in &id=45.
        detailsurl = extra.concat(catagoryId);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        backArrow = findViewById(R.id.back);
        backArrow.setBackgroundDrawable(null);
        backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish and onBackPressed both end the activity; onBackPressed already applies
                // the slide animation, and the call after it sets the same pair again.
                finish();
                onBackPressed();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        newsList = findViewById(R.id.NewsList);
        // The adapter receives the list objects before they are filled; it is attached to the
        // ListView only after the response has filled them.
        adapter = new NewsAdapter(SubCategory.this, newsId, newsName, newsWebsite, newsImage,catName);
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network; the fetch is skipped and nothing retries it,
        // which is why the toast asks for a restart.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            getDataFromServer(detailsurl);
        } else {
            answer = "No internet ConnectivityPlease connect to internet and restart the application";
            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog is shown before the request and dismissed in onSuccessResponse after parsing, on
     * both the success and the exception path.
     */
    private void getDataFromServer(String url) {
        progressDialog = new ProgressDialog(SubCategory.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        Utils.getVolleyResponse(this, Request.Method.GET, url, null, new VolleyCallback() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    // The response must be an object with a "details" array whose entries each
                    // carry string "name", "id", "url" and "image"; a missing field throws a
                    // JSONException, which ends the parse and shows a toast.
                    JSONObject jsonobject = new JSONObject(response);
                    jsonArray = jsonobject.getJSONArray("details");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        newsNameSort.add(jsonObject.getString("name"));
                    }
                    // Sorting orders names alphabetically and puts equal names next to each other.
                    Collections.sort(newsNameSort);
                    for (int i = 0; i < newsNameSort.size(); i++) {
                        String cardViewTitle = newsNameSort.get(i);
                        // A repeated name is skipped because the inner scan already added all
                        // entries with that name. Example: names C, A, C sort to A, C, C; A adds
                        // its entry, the first C adds both C entries and the second C adds
                        // nothing, giving A, C, C.
                        if (i > 0 && cardViewTitle.equals(newsNameSort.get(i - 1))) {
                            continue;
                        }
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject CopyJSON = jsonArray.getJSONObject(j);
                            // All four fields are appended together so the lists stay
                            // index-aligned for the adapter; unlike MainActivity, no name is
                            // excluded here.
                            if (cardViewTitle.equals(CopyJSON.getString("name"))) {
                                newsId.add(CopyJSON.getString("id"));
                                newsName.add(CopyJSON.getString("name"));
                                newsWebsite.add(CopyJSON.getString("url"));
                                // Only the image file name comes from the server; the image
                                // directory URL is prefixed to it.
                                newsImage.add("http://content-server.example/app/admin/images/restaurant/" + CopyJSON.getString("image"));
                            }
                        }
                    }
                    // Attaching after the loops means the list first appears fully populated; if
                    // parsing throws, this line is skipped and the list stays unattached.
                    newsList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = "Unable to load the content, please try again later";
                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                }
                // Placed outside the try so the dialog closes whether parsing succeeded or failed.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Standard back closes this activity, and the left_in/right_out animation pair is applied
        // to that close.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}

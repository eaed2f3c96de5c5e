/*
 * Home screen that lists categories handed in by the launching activity and, in the background,
 * fetches a fixed list of app links for the ApplicationLinks screen. onCreate wires the
 * privacy-policy button and the banner ad and builds MainAdopter from the "CatName", "CatId" and
 * "CatImage" extras. Only when a network is active does it attach the adapter and start the fetch.
 * getDataFromServer fills the four news* lists asynchronously, and onBackPressed hands whatever
 * they hold at that moment to ApplicationLinks instead of leaving, so pressing back before the
 * response arrives passes empty lists.
 */
package com.melmeno.dsc.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.melmeno.dsc.R;
import com.melmeno.dsc.adopters.MainAdopter;
import com.melmeno.dsc.helpers.Utils;
import com.melmeno.dsc.helpers.VolleyCallback;
import com.android.volley.Request;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    String answer,type,categoryId,subCategoryUrl;
    ProgressDialog progressDialog;
    MainAdopter adapter;
    ListView programsList ;
    JSONArray jsonArray = null;
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> id = new ArrayList<String>();
    ImageButton more;
    private AdView mAdView;
    // Lists handed on to ApplicationLinks
    JSONArray appsjsonArray = null;
    /**
     * Scratch list of every name in the response, sorted to drive the grouping loop in
     * getDataFromServer; each response appends to it and nothing clears it.
     */
    ArrayList<String> newsNameSort = new ArrayList<String>();
    ArrayList<String> newsId = new ArrayList<String>();
    ArrayList<String> newsName = new ArrayList<String>();
    ArrayList<String> newsImage = new ArrayList<String>();
    ArrayList<String> newsWebsite = new ArrayList<String>();
    /**
     * Request URL for the app-link list; its id is fixed here rather than taken from the intent.
     */
    String ApplicationURL="http://content-server.example/app/CategoriesList.php?method=getSubCategoryDetails&id=138";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        more = findViewById(R.id.more);
        // Clearing the background leaves only the button's image drawn.
        more.setBackgroundDrawable(null);
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the privacy policy in whichever app handles ACTION_VIEW for the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://content-server.example/privacy%20policy"));
                startActivity(intent);
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // These casts assume the launcher put ArrayList<String> extras; a missing extra yields
        // null, which is passed to the adapter as is.
        name = (ArrayList<String>) getIntent().getSerializableExtra("CatName");
        id = (ArrayList<String>) getIntent().getSerializableExtra("CatId");
        image = (ArrayList<String>) getIntent().getSerializableExtra("CatImage");
        // Fixed category id; it feeds both subCategoryUrl and MainAdopter.
        categoryId = "122";

        type="Type";
        subCategoryUrl="http://content-server.example/app/CategoriesList.php?method=getSubCategoriesList&id=" + categoryId;
        programsList = findViewById(R.id.Catagory);
        adapter = new MainAdopter(MainActivity.this, image, name,id,categoryId);
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, so the list stays unattached and only a toast is
        // shown.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            programsList.setAdapter(adapter);
            getDataFromServer(ApplicationURL);
        }  else {
            answer = "No internet ConnectivityPlease connect to internet and restart the application";
            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the app-link JSON and rebuilds the four parallel lists ordered by name. The response
     * must be an object with a "details" array whose entries each carry string "name", "id", "url"
     * and "image" fields; a missing field throws a JSONException, which the catch turns into a
     * toast.
     */
    private void getDataFromServer(String url){
        Utils.getVolleyResponse(this, Request.Method.GET, url, null, new VolleyCallback() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject jsonobject =new JSONObject(response);
                    appsjsonArray =jsonobject.getJSONArray("details");
                    for (int i=0;i<appsjsonArray.length();i++){
                        JSONObject jsonObject=appsjsonArray.getJSONObject(i);
                        newsNameSort.add(jsonObject.getString("name"));
                    }
                    // Sorting gives alphabetical order and puts equal names next to each other, so
                    // the next loop can spot repeats.
                    Collections.sort(newsNameSort);

                    for(int i=0;i<newsNameSort.size();i++){
                        // A name equal to the previous one is skipped, because the inner scan
                        // already added every entry with that name. Example: names B, A, B, DSC
                        // sort to A, B, B, DSC; A adds one entry, the first B adds both B entries,
                        // and the second B adds nothing.
                        if(i>0&&newsNameSort.get(i).equals(newsNameSort.get(i-1))){
                            continue;
                        }
                        for(int j=0;j<appsjsonArray.length();j++){
                            JSONObject CopyJSON=appsjsonArray.getJSONObject(j);
                            // Entries with a different name, and any entry named DSC in any letter
                            // case, fall into the empty branch and are skipped. In the example
                            // above the DSC entry is dropped, leaving A, B, B. The else branch
                            // appends all four fields together, keeping the lists index-aligned.
                            if(!CopyJSON.getString("name").equals(newsNameSort.get(i))||CopyJSON.getString("name").equalsIgnoreCase("DSC")){
                            }else{
                                newsId.add(CopyJSON.getString("id"));
                                newsWebsite.add(CopyJSON.getString("url"));
                                // Only the image file name comes from the server; the image
                                // directory URL is prefixed to it.
                                newsImage.add("http://content-server.example/app/admin/images/restaurant/"+CopyJSON.getString("image"));
                                newsName.add(CopyJSON.getString("name"));
                            }
                        }
                    }
                }catch (Exception e){
                    // Appends happen inside the loops, so a parse failure part way through leaves
                    // the lists partly filled when the toast appears.
                    e.printStackTrace();
                    answer = "Unable to load the content, please try again later";
                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the app-link grid instead of closing this screen; leaving the app then
        // happens through ApplicationLinks, whose back finishes the task's activities.
        final Intent actionBack = new Intent(MainActivity.this,ApplicationLinks.class);
        actionBack.putExtra("id",newsId);
        actionBack.putExtra("name",newsName);
        actionBack.putExtra("website",newsWebsite);
        actionBack.putExtra("image",newsImage);
        startActivity(actionBack);
        // The left_in/right_out pair replaces the default transition for the launch just made.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


}

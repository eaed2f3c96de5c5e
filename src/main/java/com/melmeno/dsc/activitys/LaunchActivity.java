/*
 * Full-screen start screen that fetches a category list when a network is available. It keeps only
 * five categories picked by name and forwards their icon URLs, names and ids to MainActivity. The
 * three lists are filled together, so index i refers to the same category in each. MainActivity
 * starts only after a successful parse, and this activity then finishes. Without a network, or on
 * a parse error, it shows a toast and stays on this screen.
 */
package com.melmeno.dsc.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.melmeno.dsc.R;
import com.melmeno.dsc.helpers.Utils;
import com.melmeno.dsc.helpers.VolleyCallback;
import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchActivity extends AppCompatActivity {
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> name = new ArrayList<String>();
    ArrayList<String> id = new ArrayList<String>();

    ArrayList<String> catImage = new ArrayList<String>();
    ArrayList<String> catName = new ArrayList<String>();
    ArrayList<String> catId = new ArrayList<String>();

    String subCategoryUrl,type,answer,categoryId;
    JSONArray jsonArray = null;
    HashMap<String,String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        // categoryId is fixed, so the request URL is always the same sub-category listing.
        categoryId = "122";
        type="Type";
        subCategoryUrl="http://content-server.example/app/CategoriesList.php?method=getSubCategoriesList&id=" + categoryId;
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // This only checks that a default network exists, not that it is connected; a null result
        // means there is no default network.
        if (networkInfo != null) {
            getDataFromServer(subCategoryUrl);
        }  else {
            answer = "No internet Connectivity";
            Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
        }
    }
    private void getDataFromServer(String url){
        Utils.getVolleyResponse(this, Request.Method.GET, url, null, new VolleyCallback() {
            @Override
            public void onSuccessResponse(String response) {
                try {
                    JSONObject jsonobject =new JSONObject(response);
                    // Expects a JSON object with a "data" array whose items carry "name", "icon"
                    // and "id"; a missing key throws and lands in the catch block.
                    jsonArray =jsonobject.getJSONArray("data");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // Names are compared case-insensitively and the server's order is kept, so
                        // an item named "dsc" passes while "DSC Exams" does not.
                        if(jsonObject.getString("name").equalsIgnoreCase("General Awareness")||jsonObject.getString("name").equalsIgnoreCase("General Ability")||jsonObject.getString("name").equalsIgnoreCase("DSC")||jsonObject.getString("name").equalsIgnoreCase("Andhra Pradesh Public Service Commission")||jsonObject.getString("name").equalsIgnoreCase("Telangana State Public Service Commission")){
                            // Each icon becomes a full URL by prefixing the server's icon folder
                            // to the "icon" file name.
                            image.add("http://content-server.example/app/admin/images/categories/icons/"+jsonObject.getString("icon"));
                            name.add(jsonObject.getString("name"));
                            id.add(jsonObject.getString("id"));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    answer = "Unable to load the content, please try again later";
                    Toast.makeText(getApplicationContext(), answer, Toast.LENGTH_LONG).show();
                    // Returning here skips the hand-off, so MainActivity never starts with partly
                    // filled lists.
                    return;
                }
                final Intent Main = new Intent(LaunchActivity.this, MainActivity.class);
                Main.putExtra("CatImage", image);
                Main.putExtra("CatName", name);
                Main.putExtra("CatId", id);
                startActivity(Main);
                // Finishing after startActivity removes this screen from the back stack.
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }
}

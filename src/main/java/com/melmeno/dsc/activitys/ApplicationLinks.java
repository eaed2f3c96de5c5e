/*
 * Shows a grid of app links built from four parallel string lists (ids, names, websites, image
 * URLs) that the launching activity puts in the intent under "id", "name", "website" and "image".
 * The lists go to ApplicationListAdopter. The column count comes from the screen width, so each
 * column gets at least 104dp whenever one fits.
 */
package com.melmeno.dsc.activitys;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.widget.GridView;

import com.melmeno.dsc.R;
import com.melmeno.dsc.adopters.ApplicationListAdopter;

import java.util.ArrayList;

public class ApplicationLinks extends AppCompatActivity {
    GridView appList;
    ApplicationListAdopter adapter;

    ArrayList<String> newsId = new ArrayList<String>();
    ArrayList<String> newsName = new ArrayList<String>();
    ArrayList<String> newsImage = new ArrayList<String>();
    ArrayList<String> newsWebsite = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_links);

        appList = findViewById(R.id.Appliation);
        newsId=(ArrayList<String>) getIntent().getSerializableExtra("id");
        newsName=(ArrayList<String>) getIntent().getSerializableExtra("name");
        newsWebsite=(ArrayList<String>) getIntent().getSerializableExtra("website");
        newsImage=(ArrayList<String>) getIntent().getSerializableExtra("image");
        adapter = new ApplicationListAdopter(ApplicationLinks.this,newsImage, newsName,newsId,newsWebsite);
        appList.setAdapter(adapter);
        // Target column width in dp, converted below to pixels for the current screen density so
        // the column count follows density.
        float dpWidth = 104;
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, r.getDisplayMetrics());
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Integer truncation drops the remainder: a 1080 px wide screen at density 3 makes 104dp
        // equal 312 px, and 1080 / 312 = 3.46 gives 3 columns.
        int columns = (int) (width / px);
        appList.setNumColumns(columns);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so back leaves the app rather than returning to the screen that launched it.
        finishAffinity();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}

/*
 * Lists categories with the news row binding, but a tap opens SubCategory carrying the tapped
 * row's id.
 */
package com.melmeno.dsc.adopters;

import android.content.Context;
import android.content.Intent;

import com.melmeno.dsc.activitys.SubCategory;

import java.util.ArrayList;

public class MainAdopter extends NewsAdapter {

    public MainAdopter(Context context, ArrayList<String> image, ArrayList<String> name, ArrayList<String> id, String categoryId) {
        // Null websites are fine here, since open below never reads them.
        super(context, id, name, null, image, null);
    }

    @Override
    Intent open(int position) {
        Intent intent = new Intent(context, SubCategory.class);
        intent.putExtra("id", newsId.get(position));
        return intent;
    }
}

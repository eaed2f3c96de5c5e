/*
 * News rows and clicks with the arguments reordered, drawn in grid_item cells; layout is swapped
 * after super, before any rows are built.
 */
package com.melmeno.dsc.adopters;

import android.content.Context;

import com.melmeno.dsc.R;

import java.util.ArrayList;

public class ApplicationListAdopter extends NewsAdapter {

    public ApplicationListAdopter(Context context, ArrayList<String> image, ArrayList<String> name, ArrayList<String> id, ArrayList<String> website) {
        super(context, id, name, website, image, null);
        layout = R.layout.grid_item;
    }
}

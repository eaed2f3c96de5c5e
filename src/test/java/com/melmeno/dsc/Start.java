package com.melmeno.dsc;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start (README): runs the app from its launcher activity and prints what the main screen lists.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        App.launch();
        ListView list = App.next().findViewById(R.id.Catagory);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(list.getAdapter().getItem(i));
        }
    }
}

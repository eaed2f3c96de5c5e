/*
 * Thin helpers over Volley: one fires a string request and hands a successful body to a
 * VolleyCallback, the other builds an image loader. Each call creates its own request queue from
 * the context.
 */
package com.melmeno.dsc.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class Utils {

    public static void getVolleyResponse(Context context, int method, String url, final Map<String, String> params, final VolleyCallback callback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only printed and the callback is not called, so callers
                // get no signal.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        Volley.newRequestQueue(context).add(request);
    }

    public static ImageLoader getImageLoader(Context context) {
        // The cache never returns or stores a bitmap, so every image goes through the queue again.
        return new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
    }
}

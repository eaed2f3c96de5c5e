/*
 * Binds parallel string lists to rows of name text and a network image, one row per entry of
 * newsName. Each row's click starts the intent from open, which subclasses override, so the same
 * binding serves several screens; a subclass can likewise replace layout before rows are built.
 * Images load through a Volley ImageLoader made once per adapter.
 */
package com.melmeno.dsc.adopters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.melmeno.dsc.R;
import com.melmeno.dsc.activitys.NewsView;
import com.melmeno.dsc.helpers.Utils;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    Context context;
    /**
     * These are parallel lists indexed by position. newsName sets the count, so newsImage, and
     * newsWebsite wherever open reads it, must be at least as long.
     */
    ArrayList<String> newsId, newsName, newsWebsite, newsImage;
    ImageLoader imageLoader;
    int layout = R.layout.list_item;

    public NewsAdapter(Context context, ArrayList<String> newsId, ArrayList<String> newsName, ArrayList<String> newsWebsite, ArrayList<String> newsImage, String catName) {
        this.context = context;
        this.newsId = newsId;
        this.newsName = newsName;
        this.newsWebsite = newsWebsite;
        this.newsImage = newsImage;
        imageLoader = Utils.getImageLoader(context);
    }

    @Override
    public int getCount() {
        return newsName.size();
    }

    @Override
    public Object getItem(int position) {
        return newsName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in full, including a new click listener, so a reused view
        // never keeps an old position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(newsName.get(position));
        ((NetworkImageView) convertView.findViewById(R.id.image)).setImageUrl(newsImage.get(position), imageLoader);
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(open(position));
            }
        });
        return convertView;
    }

    Intent open(int position) {
        Intent intent = new Intent(context, NewsView.class);
        intent.putExtra("NewsWebsite", newsWebsite.get(position));
        return intent;
    }
}

/*
 * Shows a spinner of images instead of text: position 0 shows the ic_com drawable and position 1
 * the ic_cn drawable, both from the same single-image layout. The closed spinner view is always
 * tinted with the title background color. In the drop-down, only the row whose string in the
 * backing list equals the current domain is tinted, and setDomain changes which row that is.
 */
package com.adventnet.webmon.android.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

import java.util.ArrayList;

public class ImageListAdapter extends ArrayAdapter  {

    Context context;
    private ArrayList<String> domains;
    private String domain;

    /**
     * domains goes to ArrayAdapter, which sizes the list from it, and is also kept here for
     * matching against domain; textViewResourceId is passed on, but both view methods inflate
     * their own layout.
     */
    public ImageListAdapter(Context context, String domain, int textViewResourceId, ArrayList domains) {
        super(context, textViewResourceId, domains);
        this.context = context;
        this.domain = domain;
        this.domains = domains;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored; positions past 1 keep
        // whatever image the layout defines.
        View spinnerMainImage = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_imageview, null);
        ImageView domainImage =  spinnerMainImage.findViewById(R.id.domain_image);
        if (position == 0) {
            domainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_com));
        } else if (position == 1) {
            domainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cn));
        }
        domainImage.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.titlebackgroundcolor), PorterDuff.Mode.SRC_ATOP));
        domainImage.setBackground(context.getResources().getDrawable(R.drawable.round_bg));
        return spinnerMainImage;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The ImageView is looked up once per new drop-down view and cached in its tag, so reused
        // views skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_spinner_imageview, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.domainImage = convertView.findViewById(R.id.domain_image);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (position == 0) {
            holder.domainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_com));
        } else if (position == 1) {
            holder.domainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cn));
        }


        // Clearing the filter stops a recycled view that was tinted for the selected domain from
        // carrying the tint to another row; a null or empty domain leaves every row untinted.
        if (domain != null && !domain.equals("") && domains.get(position).equals(domain)) {
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(context.getResources().getColor(R.color.titlebackgroundcolor), PorterDuff.Mode.SRC_ATOP);
            holder.domainImage.setColorFilter(colorFilter);
        } else {
            holder.domainImage.clearColorFilter();
        }

        return convertView;
    }

    public static class ViewHolder {
        ImageView domainImage;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}

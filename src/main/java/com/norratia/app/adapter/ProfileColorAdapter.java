/*
 * Shows one swatch per color resource and marks the swatch whose color matches the user's profile
 * color. Binding sets each holder's color, animates the matching swatch and records it in
 * selectedView. It then attaches a ProfileColorClickListener built from this adapter and the
 * holder. The StringSelectionListener passed in is only stored here.
 */
package com.norratia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.ProfileColorItemViewHolder;
import com.norratia.app.view.ProfileColorCircleView;

import java.util.ArrayList;
import java.util.List;

public class ProfileColorAdapter extends RecyclerView.Adapter {

    private List<Integer> profileColorIds = new ArrayList<>();
    private String userProfileColor;
    Context context;
    ProfileColorCircleView selectedView = null;
    StringSelectionListener listener;

    public ProfileColorAdapter(Context context, List<Integer> colorResourceList, String userProfileColor, StringSelectionListener listener) {
        this.context = context;
        profileColorIds.addAll(colorResourceList);
        this.listener = listener;
        this.userProfileColor = userProfileColor;
    }

    private boolean isSelectedColor(int position) {
        int colorResource = profileColorIds.get(position);
        // The resource is resolved to an ARGB int and its two alpha digits are dropped, while the
        // user color loses its first character: 0xFF3366CC gives "3366cc" and "#3366CC" gives
        // "3366CC", which match when compared ignoring case.
        String hexColor = Integer.toHexString(context.getResources().getColor(colorResource)).substring(2);
        String userColor = userProfileColor.substring(1);

        return hexColor.equalsIgnoreCase(userColor);
    }

    @Override
    public int getItemCount() {
        return profileColorIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((ProfileColorItemViewHolder) holder, position);
    }

    public void bindColor(ProfileColorItemViewHolder holder, int position) {
        holder.setColorResource(profileColorIds.get(position));

        // Every bound row is tested again, so selectedView ends up as the last matching swatch
        // that was bound.
        if (isSelectedColor(position)) {
            selectedView = holder.getColorView();
            selectedView.animate(true);
        }

        // A new listener is created on each bind, tied to this holder.
        holder.getClickTarget().setOnClickListener(new ProfileColorClickListener(this, holder));
    }

    public ProfileColorItemViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayoutView = inflater.inflate(R.layout.view_profile_color_item, parent, false);
        ProfileColorItemViewHolder viewHolder = new ProfileColorItemViewHolder(itemLayoutView);
        return viewHolder;
    }

}

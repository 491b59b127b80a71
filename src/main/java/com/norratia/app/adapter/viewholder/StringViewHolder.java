/*
 * Shows a string model as a row's text; the row's root view must itself be a TextView.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

public class StringViewHolder extends BaseViewHolder<String>  {

    public StringViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(String model, int position) {
        TextView textView = (TextView)itemView;
        textView.setText(model);
    }
}

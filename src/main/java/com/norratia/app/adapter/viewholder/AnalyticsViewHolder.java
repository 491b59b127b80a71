/*
 * Base for view holders that keep their own set of analytics extras and merge them into Bundles
 * that callers build.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

//Abstract class for view holders that contains analyticsExtras
public abstract class AnalyticsViewHolder<T> extends BaseViewHolder<T> {
    private Bundle analyticsExtras;

    AnalyticsViewHolder(View itemView, Bundle analyticsExtras) {
        super(itemView);
        // The given entries are copied into a fresh Bundle, so a null argument leaves it empty.
        this.analyticsExtras = new Bundle();

        if(analyticsExtras != null){
            this.analyticsExtras.putAll(analyticsExtras);
        }
    }

    protected void addAnalyticsExtras(Bundle bundle){
        bundle.putAll(this.analyticsExtras);
    }
}

/*
 * Supplies the flipper widget's view factory, passing it the application context and the binding
 * intent unchanged.
 */
package com.norratia.app.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class FlipperWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new FlipperRemoteViewsFactory(this.getApplicationContext(),
                intent);
    }
}

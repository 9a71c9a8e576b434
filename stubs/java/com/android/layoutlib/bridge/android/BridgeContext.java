/*
 * Stand-in for the layout editor's context: layoutlib's BridgeContext, which the editor hands to the
 * widgets it previews. The editor can't be had here. The widgets only ask for this class's simple
 * name ("BridgeContext"); like the real one it is not an Activity. It wraps a context of the host and
 * inflates with itself as the views' context.
 */
package com.android.layoutlib.bridge.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public class BridgeContext extends ContextWrapper {
    private LayoutInflater inflater;

    public BridgeContext(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            return inflater;
        }
        return super.getSystemService(name);
    }
}

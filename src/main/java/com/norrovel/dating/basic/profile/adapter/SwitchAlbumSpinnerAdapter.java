/*
 * Shows each option string as one row in the platform's single-line list item layout, in the
 * list's order.
 */
package com.norrovel.dating.basic.profile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SwitchAlbumSpinnerAdapter extends ArrayAdapter<String> {
    public SwitchAlbumSpinnerAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}

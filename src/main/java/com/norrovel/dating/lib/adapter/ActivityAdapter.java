/*
 * Shows an optional header at position 0 and each moment below it as a plain TextView with its
 * content, like count and comment count. Positions are shifted by headerCount: with a header and
 * three moments, getItemCount is 4 and position 2 shows moment 1. A null moment list counts as
 * empty.
 */
package com.norrovel.dating.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.bean.ActivityItemBean;


public class ActivityAdapter extends BaseMomentsAdapter {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MOMENT = 2;

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (mActivityList == null ? 0 : mActivityList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, headerCount is 0 and every position is a moment.
        return position < headerCount() ? TYPE_HEADER : TYPE_MOMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row always reuses the one mHeaderView instance rather than inflating a new
        // view.
        View view = viewType == TYPE_HEADER ? mHeaderView : new TextView(mContext);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MOMENT) {
            // Subtracting the header offset maps the row back to its list index; an empty or null
            // comment count is shown as "0", while the like count is used as given.
            ActivityItemBean moment = mActivityList.get(position - headerCount());
            ((TextView) holder.itemView).setText(mContext.getString(R.string.moment_counts, moment.getContent(), moment.getLike_cnt(),
                    TextUtils.isEmpty(moment.getComment_cnt()) ? "0" : moment.getComment_cnt()));
        }
    }
}

/*
 * Base RecyclerView adapter that gives each bound row click and long-click handlers, which forward
 * the row position to a registered OnRecyclerViewListener. Register the listener with
 * setOnRecyclerViewListener before rows are bound. Rows bound while it is null get no handlers
 * from this class.
 */
package com.norrovel.dating.spark.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class BaseAdapter extends RecyclerView.Adapter {
    protected OnRecyclerViewListener onRecyclerViewListener;
    protected SimpleDraweeView simpleDraweeView;
    protected View mContentView;

    public SimpleDraweeView getSimpleDraweeView() {
        return simpleDraweeView;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public void setContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    public interface OnRecyclerViewListener {
        boolean onItemLongClick(int position);

        void onItemClick(int position);

        void onItemClick(int position, SimpleDraweeView simpleDraweeView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The handlers capture the position passed at bind time, so a row moved without a rebind
        // reports its old position. The long-click result goes back to the view, so returning true
        // consumes the event.
        if (onRecyclerViewListener != null) {
            // 长按事件处理
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onRecyclerViewListener.onItemLongClick(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This calls the two-argument onItemClick with whatever simpleDraweeView holds
                    // at click time. The single-argument onItemClick is not called here.
                    onRecyclerViewListener.onItemClick(position,getSimpleDraweeView());
                }
            });
        }
    }

}

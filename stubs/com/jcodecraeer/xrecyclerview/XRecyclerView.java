/*
 * Stand-in for the XRecyclerView library, which no registry serves: a RecyclerView with header
 * views above the adapter's rows, a refreshing header, and load-more when the list settles at its
 * end. Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = -1000;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> mHeaderViews = new ArrayList<>();
    private final LinearLayout mRefreshHeader;
    private final ImageView mArrow;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float mPullStartY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshHeader.setGravity(android.view.Gravity.CENTER);
        mArrow = new ImageView(context);
        mRefreshHeader.addView(mArrow);
        mRefreshHeader.addView(new ProgressBar(context));
        mRefreshHeader.setVisibility(GONE);
        mHeaderViews.add(mRefreshHeader);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
    }

    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            mRefreshHeader.setVisibility(VISIBLE);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.getLayoutParams().height = 0;
        mRefreshHeader.setVisibility(GONE);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Off the top (no refresh header laid out) NaN: no pull refreshes.
            mPullStartY = mRefreshHeader.getParent() == null ? Float.NaN : e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && e.getY() - mPullStartY > getHeight() / 4) {
            // Unlike the library, whose refresh header follows the finger during moves and
            // refreshes on release once pulled past its full height, this stub ignores moves. It
            // refreshes on release when the finger has travelled more than a quarter of the view's
            // height since a down at the top.
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingData && !isNoMore
                && getLayoutManager() instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            if (last >= mWrapAdapter.getItemCount() - 1 && mWrapAdapter.getItemCount() > mHeaderViews.size()) {
                isLoadingData = true;
                mLoadingListener.onLoadMore();
            }
        }
    }

    /**
     * The library's wrapper also appends a footer row that shows loading more and no more. This
     * one wraps only the header views and the given adapter's rows.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return HEADER_TYPE - position;
            }
            return adapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= HEADER_TYPE) {
                return new ViewHolder(mHeaderViews.get(HEADER_TYPE - viewType)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= mHeaderViews.size()) {
                adapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }
    }
}

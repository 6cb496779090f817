/*
 * Holds the settings shared by moment list adapters: the header view, the moment list, the
 * context, display flags and two click listeners, each stored by a plain setter with no copying or
 * checks. Subclasses such as ActivityAdapter read these fields when counting and binding rows, so
 * the context must be set before the RecyclerView asks for rows. No setter notifies the
 * RecyclerView, so a change made after the adapter is attached shows only after the caller
 * triggers a notify.
 */
package com.norrovel.dating.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.norrovel.dating.lib.bean.ActivityItemBean;

import java.util.List;

/**
 * A list of moments under an optional header view (mHeaderView, first).
 */
public abstract class BaseMomentsAdapter extends RecyclerView.Adapter {

    /**
     * Only stored here through setOnclickBlockUserListener; this class never calls it.
     */
    public interface onClickBlockUserListener {
        void onClickBlockUser();
    }

    /**
     * Likewise only stored, through setmOnClickCurrentUserListener.
     */
    public interface onClickCurrentUserListener {
        void onClickCurrentUser();
    }

    /**
     * Public so the owner can assign it directly; ActivityAdapter counts it as one row whenever it
     * is non-null.
     */
    public View mHeaderView;
    public boolean isUserProfile;
    public boolean isPreviewMyProfile;
    public boolean isAvatar;

    /**
     * Set through setOnlyNeedHeader; nothing in this class reads it.
     */
    protected boolean onlyNeedHeader;
    protected Context mContext;
    protected List<ActivityItemBean> mActivityList;
    protected String mProfileId;
    protected int mLimitCommentCnt;
    protected boolean mIfNeedTitle;
    protected boolean mProfileNeedShowTime;
    protected Toolbar mToolbar;
    protected LayoutInflater mInflater;
    protected int mPageTag;
    protected boolean mShowRegion;
    protected onClickBlockUserListener mOnClickBlockUserListener;
    protected onClickCurrentUserListener mOnClickCurrentUserListener;

    public void setOnlyNeedHeader(boolean onlyNeedHeader) {
        this.onlyNeedHeader = onlyNeedHeader;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are what the next bind reads.
     */
    public void setActivityList(List<ActivityItemBean> activityList) {
        mActivityList = activityList;
    }

    public void setProfileID(String profileId) {
        mProfileId = profileId;
    }

    public void setLimitCommentCnt(int limitCommentCnt) {
        mLimitCommentCnt = limitCommentCnt;
    }

    public void setIfNeedTitle(boolean ifNeedTitle) {
        mIfNeedTitle = ifNeedTitle;
    }

    public void setProfileneedshowTime(boolean profileNeedShowTime) {
        mProfileNeedShowTime = profileNeedShowTime;
    }

    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setPageTag(int pageTag) {
        mPageTag = pageTag;
    }

    public void setShowRegion(boolean showRegion) {
        mShowRegion = showRegion;
    }

    public void setOnclickBlockUserListener(onClickBlockUserListener listener) {
        mOnClickBlockUserListener = listener;
    }

    public void setmOnClickCurrentUserListener(onClickCurrentUserListener listener) {
        mOnClickCurrentUserListener = listener;
    }
}

/*
 * Fragment base that has subclasses build the content view in createView, binds annotated fields
 * with ViewInjector right after, and then calls viewCreated from onViewCreated. The context is
 * kept from onAttach. isVisible holds whatever the last hide/show change or visibility hint said,
 * and the no-argument onHiddenChanged hook runs after each such change for subclasses to act on.
 */
package com.norrovel.dating.lib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrovel.dating.lib.viewinject.ViewInjector;

/**
 * A fragment whose annotated views are joined to the view that createView gives. isVisible
 * follows hide/show and the visibility hint, and onHiddenChanged() is called on each change.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mContentView;
    protected boolean isVisible;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void viewCreated(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = createView(inflater, container, savedInstanceState);
        // Injection happens before the view is returned, so bound fields are ready by the time
        // viewCreated runs.
        ViewInjector.inject(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        onHiddenChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In a pager the hint can arrive before onCreateView, so the hook may run while
        // mContentView is still null.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        onHiddenChanged();
    }

    protected void onHiddenChanged() {
    }
}

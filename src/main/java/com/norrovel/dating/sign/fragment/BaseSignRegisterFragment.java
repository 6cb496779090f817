/*
 * Subclasses supply the layout, initUI and the Continue handler. createView inflates the layout,
 * and viewCreated wires bt_next to bt_nextClick and then calls initUI. setRegister must come
 * before the step is used, because it holds the bean and the callback that subclasses read.
 */
package com.norrovel.dating.sign.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.bean.RegisterBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/**
 * A registration step: its layout with the bt_next button, the RegisterBean the steps fill and
 * the host's callback.
 */
public abstract class BaseSignRegisterFragment extends BaseFragment {

    public interface CallBack {
        void OnContinueClick();
    }

    /**
     * Bound by its own name, so each step's layout needs a view with id bt_next; viewCreated uses
     * it without a null check.
     */
    @BindViewById
    protected Button bt_next;
    protected boolean isFaceBookLogin;
    protected CallBack callBack;
    protected RegisterBean mRegisterBean;

    protected abstract void initUI();

    protected abstract void bt_nextClick();

    protected abstract int getRegisterLayoutId();

    public void setRegister(RegisterBean registerBean, CallBack callBack) {
        mRegisterBean = registerBean;
        this.callBack = callBack;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getRegisterLayoutId(), container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_nextClick();
            }
        });
        initUI();
    }

    protected UserProfileItemBean getUser() {
        return App.getCurrentUser();
    }

    /**
     * Opens a page by name through CorePageManager with the fragment's mContext.
     */
    protected void openPage(String name, Bundle bundle) {
        CorePageManager.getInstance().openPage(mContext, name, bundle, 0);
    }

    public abstract void showError(String msg);

    /**
     * By default back finishes the host activity; a step can override this.
     */
    public void backPress() {
        getActivity().finish();
    }
}

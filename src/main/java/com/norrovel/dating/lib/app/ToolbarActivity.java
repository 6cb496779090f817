/*
 * Base page that sets the layout named by @BindLayoutById, finds the toolbar, binds annotated
 * views, then calls the subclass steps in a fixed order. Because injection comes first,
 * getExtraData, initTopBar and initUI can all use bound views, and initUI can rely on fields
 * getExtraData set. After setup, a layout listener on the decor view compares its height with the
 * bottom of the visible window frame on every layout pass to tell whether the soft keyboard is up.
 * setCenterTitle and setCenterTitleOnclick fall back or do nothing when there is no toolbar.
 */
package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norrovel.dating.lib.viewinject.ViewInjector;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;

/**
 * A page laid out by @BindLayoutById, with its annotated views joined, an optional toolbar (id
 * "toolbar") and a centre title. onCreate reads the extras (getExtraData), then sets up the top
 * bar and the page (initTopBar, initUI). mKeyBoardListener hears the soft keyboard show and hide.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    public interface KeyBoardListener {
        void onShowKeyboard(int keyboardHeight);

        void onHideKeyboard();
    }

    protected Toolbar mToolbar;
    protected Context mContext;
    protected Activity mActivity;
    protected KeyBoardListener mKeyBoardListener;
    private boolean isKeyboardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        BindLayoutById layout = getClass().getAnnotation(BindLayoutById.class);
        // The layout is looked up by name at run time; every subclass must carry @BindLayoutById,
        // since the annotation is read without a null check.
        setContentView(getResources().getIdentifier(layout.layoutId(), "layout", getPackageName()));
        // If no view has the "toolbar" id, mToolbar stays null and setCenterTitle uses the
        // activity title instead.
        mToolbar = (Toolbar) findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        final View root = getWindow().getDecorView();
        ViewInjector.inject(this, root);
        getExtraData();
        initTopBar();
        initUI();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = root.getHeight() - visible.bottom;
                // With a root height of 2000 and a visible bottom of 1200, the keyboard height is
                // 800, above 500, so it counts as shown; a 100-pixel system bar stays below the
                // quarter threshold and doesn't count.
                boolean shown = keyboardHeight > root.getHeight() / 4;
                // Callbacks fire only when the state changes, not on every layout pass.
                if (shown != isKeyboardShown && mKeyBoardListener != null) {
                    if (shown) {
                        mKeyBoardListener.onShowKeyboard(keyboardHeight);
                    } else {
                        mKeyBoardListener.onHideKeyboard();
                    }
                }
                // Updated even with no listener set, so a listener attached later hears only the
                // next change.
                isKeyboardShown = shown;
            }
        });
    }

    protected void getExtraData() {
    }

    protected void initTopBar() {
    }

    protected abstract void initUI();

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public void setCenterTitle(String title) {
        if (mToolbar != null) {
            // With a toolbar the title goes on it; otherwise it becomes the window title.
            mToolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setCenterTitle(int titleId) {
        setCenterTitle(getString(titleId));
    }

    public void setCenterTitleOnclick(View.OnClickListener listener) {
        if (mToolbar != null) {
            // Without a toolbar the listener is ignored.
            mToolbar.setOnClickListener(listener);
        }
    }
}

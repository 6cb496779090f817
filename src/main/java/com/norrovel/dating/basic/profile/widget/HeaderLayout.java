/*
 * Builds the profile header view from layout_profile_header and fills it in two steps: the
 * constructor shows the list's username and preload avatar, then showUserInfo replaces them with
 * the full profile's name and age, online line, winked and chatted marks and photo. Each relation
 * action (wink, favourite, friend, rose, block, unblock) goes through enqueue, which records the
 * Retrofit call and runs its UI update only on success, with a toast on error; rose, block and
 * unblock first ask through confirm, which records its dialog too. onDestroy cancels every
 * recorded call and dismisses every recorded dialog. The listener must be set before any action
 * runs, since actions call it without a null check.
 */
package com.norrovel.dating.basic.profile.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.adapter.BaseMomentsAdapter;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.countrycode.LoadingDraweeViewFinishEvent;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.event.GiftSentEvent;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.event.UserWinkEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The header row of the profile list: the user's picture, name, age and online state, and the
 * wink, favourite, friend, rose and block actions, each sent to the server first.
 */
public class HeaderLayout {

    /**
     * Callbacks through which the header tells its page about changes; onDisableScroll is called
     * each time a confirm dialog is shown.
     */
    public interface HeaderLayoutListener {
        void onDisableScroll();

        void updateUserBlockStatus(boolean isBlock);

        void updateMessageStatus(boolean isSend);

        void updateFavorite(boolean isFave);

        void updateWink(boolean isWink);

        void updateFriend(boolean isFriend, int matchCategory);
    }

    private final Context mContext;
    private final Activity mActivity;
    /**
     * Shared with the caller; its blocked flag is the state openMore reads to choose between
     * blocking and unblocking.
     */
    private final UserProfileItemBean mItemBean;
    private final View mHeaderView;
    private final SimpleDraweeView sdvPhoto;
    private final TextView tvName;
    private final TextView tvOnline;
    private final TextView tvWinked;
    private final TextView tvChatted;
    private HeaderLayoutListener mListener;
    /**
     * Null until showUserInfo runs; addDelFavorite treats null as not yet a favourite.
     */
    private UserProfileBean mProfile;
    /**
     * Every call passed to enqueue is kept here for onDestroy; entries are never removed, even
     * after a call finishes.
     */
    private final List<Call<?>> mCalls = new ArrayList<>();
    private final List<CustomAlertDialog> mDialogs = new ArrayList<>();

    public HeaderLayout(Context context, FrameLayout parent, Toolbar toolbar, BaseMomentsAdapter adapter, Activity activity,
                        UserProfileItemBean itemBean, String activityType, boolean isMyProfile) {
        mContext = context;
        mActivity = activity;
        mItemBean = itemBean;
        // Not attached to the parent; the owner takes the view through getHeaderView and places
        // it.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_profile_header, parent, false);
        sdvPhoto = (SimpleDraweeView) mHeaderView.findViewById(R.id.sdvHeaderPhoto);
        tvName = (TextView) mHeaderView.findViewById(R.id.tvHeaderName);
        tvOnline = (TextView) mHeaderView.findViewById(R.id.tvHeaderOnline);
        tvWinked = (TextView) mHeaderView.findViewById(R.id.tvHeaderWinked);
        tvChatted = (TextView) mHeaderView.findViewById(R.id.tvHeaderChatted);
        tvName.setText(itemBean.getUsername());
        // The page's preload picture shows the list's avatar until the header's picture is set.
        PhotoLoader.setUserAvatar((SimpleDraweeView) parent.findViewById(R.id.imagePreload), itemBean.getGender(),
                itemBean.getPictures(), 500, false);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setUserProfileHeaderListener(HeaderLayoutListener listener) {
        mListener = listener;
    }

    public void showUserInfo(UserProfileBean bean, String userId) {
        mProfile = bean;
        // The header_name_age format replaces the constructor's plain username with name and age.
        tvName.setText(mContext.getString(R.string.header_name_age, bean.getUsername(), bean.getAge()));
        tvOnline.setVisibility(View.VISIBLE);
        // Online now wins over online recently; the line is made visible first so that a line
        // hidden by an earlier profile shows again, and it is hidden only when neither flag is
        // set.
        if ("1".equals(bean.getOnline())) {
            tvOnline.setText(R.string.profile_online_now);
        } else if ("1".equals(bean.getOnline_recently())) {
            tvOnline.setText(R.string.profile_online_recently);
        } else {
            tvOnline.setVisibility(View.GONE);
        }
        // Copies the server's block state into the shared item, so the next openMore offers
        // unblock for a blocked user.
        mItemBean.setBlocked(bean.getStatus().isBlocked());
        // The winked and chatted marks are only ever made visible here, never hidden, so a later
        // profile without them leaves an earlier mark showing.
        if ("1".equals(bean.getStatus().getIsWinked())) {
            showWinked();
        }
        if (bean.getStatus().getIs_chatted() == 1) {
            refreshChatIcon();
        }
        PhotoLoader.setUserAvatar(sdvPhoto, bean.getGender(), bean.getPictures(), 500, false);
        // With no controller there is no load to wait for, so the finish event is posted at once;
        // otherwise it waits for the final image or a failure, so the event comes once the photo
        // has settled either way.
        if (sdvPhoto.getController() == null) {
            EventUtils.post(new LoadingDraweeViewFinishEvent());
            return;
        }
        ((AbstractDraweeController) sdvPhoto.getController()).addControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                EventUtils.post(new LoadingDraweeViewFinishEvent());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                EventUtils.post(new LoadingDraweeViewFinishEvent());
            }
        });
    }

    public void setHiddenUserProfile(UserProfileBean bean) {
        // Only replaces the name when one is present; age, online line and marks stay as they are.
        if (bean != null && bean.getUsername() != null) {
            tvName.setText(bean.getUsername());
        }
    }

    public void showWinked() {
        tvWinked.setVisibility(View.VISIBLE);
    }

    public void refreshChatIcon() {
        tvChatted.setVisibility(View.VISIBLE);
    }

    public void wink() {
        // Wink is only ever sent with true; there is no undo path here.
        enqueue(RestClient.api().relation("wink", mItemBean.getUsr_id(), true), new Runnable() {
            @Override
            public void run() {
                showWinked();
                mListener.updateWink(true);
                EventUtils.post(new UserWinkEvent(mItemBean.getUsr_id(), 1));
            }
        });
    }

    public void addDelFavorite() {
        // Toggles from the last profile shown: with isFavorite "1", add is false, so a removal is
        // sent and the listener gets false. mProfile isn't changed on success, so the choice keeps
        // coming from that profile until showUserInfo gives a new one.
        final boolean add = mProfile == null || !"1".equals(mProfile.getStatus().getIsFavorite());
        enqueue(RestClient.api().relation("favorite", mItemBean.getUsr_id(), add), new Runnable() {
            @Override
            public void run() {
                mListener.updateFavorite(add);
            }
        });
    }

    public void addFriend() {
        enqueue(RestClient.api().relation("friend", mItemBean.getUsr_id(), true), new Runnable() {
            @Override
            public void run() {
                mListener.updateFriend(true, 0);
            }
        });
    }

    public void showSendRoses() {
        // The server request runs only after Yes, and GiftSentEvent is posted only after the
        // server accepts it.
        confirm(R.string.send_rose_confirm, new Runnable() {
            @Override
            public void run() {
                enqueue(RestClient.api().relation("rose", mItemBean.getUsr_id(), true), new Runnable() {
                    @Override
                    public void run() {
                        EventUtils.post(new GiftSentEvent(mItemBean.getUsr_id()));
                    }
                });
            }
        });
    }

    public void openMore() {
        // A user already marked blocked gets the unblock dialog instead of a second block.
        if (mItemBean.isBlocked()) {
            showUnblockDialog();
            return;
        }
        confirm(R.string.block_confirm, new Runnable() {
            @Override
            public void run() {
                enqueue(RestClient.api().relation("block", mItemBean.getUsr_id(), true), new Runnable() {
                    @Override
                    public void run() {
                        // The shared flag is set before the listener is told, so anything the
                        // listener reads from the item already sees the new state, and the next
                        // openMore offers unblock.
                        mItemBean.setBlocked(true);
                        mListener.updateUserBlockStatus(true);
                        EventUtils.post(new UserBlockEvent(mItemBean.getUsr_id()));
                    }
                });
            }
        });
    }

    public void showUnblockDialog() {
        confirm(R.string.unblock_confirm, new Runnable() {
            @Override
            public void run() {
                enqueue(RestClient.api().relation("block", mItemBean.getUsr_id(), false), new Runnable() {
                    @Override
                    public void run() {
                        mItemBean.setBlocked(false);
                        mListener.updateUserBlockStatus(false);
                    }
                });
            }
        });
    }

    /**
     * Compares the touch point with the focused field's visible rectangle; a touch inside leaves
     * the keyboard alone, and a focus that is not an EditText, null included, does nothing.
     */
    public void dispatchTouchEvent(MotionEvent ev, View focus) {
        if (focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                ScreenUtils.hideSoftKeyboardIfShow(mActivity);
                focus.clearFocus();
            }
        }
    }

    public void onDestroy() {
        // Every call ever made through enqueue is cancelled, whether or not it has finished, and
        // every dialog ever shown by confirm is dismissed.
        for (Call<?> call : mCalls) {
            call.cancel();
        }
        for (CustomAlertDialog dialog : mDialogs) {
            dialog.dismiss();
        }
    }

    /**
     * The message is formatted with the username; Yes dismisses then runs onYes, while No or a
     * touch outside only dismisses, so onYes never runs in those cases.
     */
    private void confirm(int messageId, final Runnable onYes) {
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        mDialogs.add(dialog);
        dialog.builder().setCanceledOnTouchOutside(true)
                .setMsg(mContext.getString(messageId, mItemBean.getUsername()))
                .setNegativeButton(ViewUtils.getString(R.string.No), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(ViewUtils.getString(R.string.Yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onYes.run();
                    }
                }).show();
        // Called after show on every confirm, whatever the user later answers.
        mListener.onDisableScroll();
    }

    /**
     * The single path for all relation requests: any failure shows the same toast, and onSuccess
     * runs only when the server reports success.
     */
    private void enqueue(Call<BaseBean> call, final Runnable onSuccess) {
        mCalls.add(call);
        call.enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                onSuccess.run();
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, ViewUtils.getString(R.string.Something_went_wrong_please_try_again));
            }
        });
    }
}

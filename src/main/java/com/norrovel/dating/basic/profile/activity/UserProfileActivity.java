/*
 * Shows one user's profile, which may be the viewer's own, as a list whose header is a
 * HeaderLayout and whose rows are that user's moments. getExtraData registers with EventBus and
 * reads the profile bean and userId from the intent. initUI builds the adapter and header, then
 * starts requestUserProfile; only its success handler fills the header, refreshes the wink,
 * message and favourite icons and calls getMoreMoments for the first page of moments. EventBus
 * handlers and the header's listener write changes back into the shared userProfileBean and
 * activityList and then redraw. finish and onDestroy cancel the pending calls and unregister from
 * EventBus.
 */
package com.norrovel.dating.basic.profile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.am.utility.utils.ViewUtil;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.profile.adapter.SwitchAlbumSpinnerAdapter;
import com.norrovel.dating.basic.profile.manager.QuestionManager;
import com.norrovel.dating.basic.profile.widget.HeaderLayout;
import com.norrovel.dating.basic.profile.widget.SwitchAlbumPopWindow;
import com.norrovel.dating.lib.adapter.BaseMomentsAdapter;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.ActivityBean;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.MomentLikeBean;
import com.norrovel.dating.lib.bean.QuestionBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.countrycode.LoadingDraweeViewFinishEvent;
import com.norrovel.dating.lib.event.ActivityCommentEvent;
import com.norrovel.dating.lib.event.ActivityLikeEvent;
import com.norrovel.dating.lib.event.FavoriteEvent;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.event.UpdateMessageIconEvent;
import com.norrovel.dating.lib.event.UserProfileItemBeanEvent;
import com.norrovel.dating.lib.event.UserWinkEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.sharedpreference.LockSharedpreferences;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.view.ThemeImageView;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.ControlScrollLinearLayoutManager;
import com.norrovel.dating.lib.widget.LinearLayoutRecycleView;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yuyh.library.EasyGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The annotation names the layout for this activity. Fields marked BindViewById are used as
 * already-bound views from initUI onward.
 */
@BindLayoutById(layoutId = "activity_user_profile")
public class UserProfileActivity extends ToolbarActivity implements IntentExtraDataKeyConfig {

    /**
     * Key under which updateBlockStatus puts the profile's user id into the result intent for the
     * caller.
     */
    public static final String EXTRA_USER_ID = "extraUserId";
    /**
     * Key for the unblock flag in the same result intent; true means the user is now unblocked.
     */
    public static final String EXTRA_USER_UNBLOCK = "extraUserUnblock";
    /**
     * Initial capacity of the one-entry parameter map built for the open-source analytics event in
     * getExtraData.
     */
    public static final int INITIAL_CAPACITY = 16;
    /**
     * Width of the album switch popup in dp; initSwitchAlbumPopup converts it to pixels with
     * dip2px.
     */
    private final static int SUBMENU_WIDTH = 180;

    @BindViewById
    private FrameLayout fl_user_profile;
    @BindViewById
    private RelativeLayout rlHeaderBar;
    @BindViewById
    private RelativeLayout rlHeaderMore;
    /**
     * Bottom action group. It is hidden for the viewer's own profile and after a profile error,
     * and shown only after an open profile loads for another user.
     */
    @BindViewById
    private Group cgBottom;

    //bottom bar
    @BindViewById
    private ImageView ivProfileSendRose;
    /**
     * Gift bottom bar. The keyboard listener in initUI hides and restores it only after
     * requestUserProfile has set isShouldShowBottom.
     */
    @BindViewById
    private RelativeLayout rlProfileBottomBar;
    /**
     * Shares the rose button's click action and visibility. It is also the anchor view that the
     * gift tip overlay highlights.
     */
    @BindViewById
    private View viewSendRoseGap;
    @BindViewById(id = "user_profile_recycleview")
    private LinearLayoutRecycleView mRecyclerView;
    /**
     * Text shown by requestProfileError for the deleted and pending error codes.
     */
    @BindViewById(id = "empty_content")
    private TextView mEmptyContent;
    @BindViewById(id = "mProgressCombineView")
    private ProgressCombineView mProgressCombineView;
    /**
     * Hidden in initUI whenever app_has_gift is true, so gift apps show no message entry in this
     * layout.
     */
    @BindViewById
    private LinearLayout messag_layout;

    @BindViewById
    private ImageView imgWink;
    @BindViewById
    private ImageView imgMsg;
    @BindViewById
    private ImageView imgFave;

    @BindViewById(id = "chat_stick_icon")
    private ThemeImageView chat_stick_icon;
    /**
     * Placeholder image. It is hidden 200 ms after an image-load event, or at once when the
     * profile request fails or errors.
     */
    @BindViewById
    private SimpleDraweeView imagePreload;

    /**
     * Built in initUI. Its view becomes the adapter's header, and it receives the profile data
     * once the request succeeds.
     */
    private HeaderLayout headerLayout;

    /**
     * Gift tip overlay. It is built inside showGiftTip's layout callback and dismissed only by the
     * tip's Done button.
     */
    private EasyGuide easyGuide;

    protected final int VERTICAL_ITEM_SPACE = 20;
    protected Menu menu;
    /**
     * Copied from the intent's profile bean. When it is empty, requestUserProfile returns without
     * loading anything and isMyProfile answers false.
     */
    public String userId;
    protected UserProfileItemBean userProfileItemBean;
    /**
     * Set to true by a successful profile response and back to false by any failure or error
     * response.
     */
    protected boolean isProfileLoaded = false;
    /**
     * Set only when the profile request returns error code "125". requestProfileError reads it
     * before it hides the menu items.
     */
    protected boolean isProfileDelete = false;
    /**
     * Set at the start of finish(). Network callbacks that arrive later test it and skip their UI
     * work.
     */
    private boolean isFinished = false;
    /**
     * Full server profile; it is null until the first successful response. The show helpers fall
     * back to userProfileItemBean or do nothing while it is null.
     */
    private UserProfileBean userProfileBean;
    /**
     * Kept so that finish and onDestroy can cancel the request if it is still in flight.
     */
    private Call<UserProfileBean> callProfile;
    private Call<ActivityBean> callMoments;
    private Call<QuestionBean> callQuestion;

    private BaseMomentsAdapter momentsAdapter;
    private View headView;
    private SwitchAlbumPopWindow mSwitchAlbumPopWindow;
    private SwitchAlbumSpinnerAdapter mSwitchAlbumadapter = null;
    /**
     * if user has private album
     */
    private boolean hasPrivateAlbum = true;
    /**
     * Screen sizes are cached lazily by checkIsVisible; 0 means not yet read.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Moments are appended page by page in getMoreMoments and edited in place by the like and
     * comment handlers. This instance is handed to the adapter in initUI, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<ActivityItemBean> activityList = new LinkedList<>();
    /**
     * Guard that allows only one moments request at a time. It is cleared in both onSuccess and
     * onFinish.
     */
    private boolean isLoading = false;


    /**
     * Moment type filter. It stays empty and is passed to both HeaderLayout and
     * RestClient.getMoments.
     */
    private String activityType = "";

    /**
     * Next page index, starting at 0. It goes up by one only after a page that returned at least
     * one moment.
     */
    private int pageNum = 0;
    /**
     * Read from the "profile_from" extra. It is logged to analytics and compared with
     * "NearByFragment" in requestUserProfile.
     */
    private String fromPage;

    /**
     * Becomes true once a response has a non-empty "9" list in its extra pictures and
     * app_support_luxury_show is on. Later responses never clear it.
     */
    private boolean hasLuxuryAlbum;
    /**
     * Scrolling is switched off in onResume and by the header's onDisableScroll.
     * dispatchTouchEvent switches it back on at every touch.
     */
    private ControlScrollLinearLayoutManager layoutManager;
    /**
     * Becomes true once the gift bottom bar has been shown for another user's open profile. The
     * keyboard listener reacts only after that.
     */
    private boolean isShouldShowBottom = false;

    /**
     * Only defers to super. The new intent is not passed to setIntent, so getIntent keeps
     * returning the intent that started this activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void getExtraData() {
        // greenrobot EventBus refuses a second registration of the same subscriber, so
        // registration happens only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the "user_profile" extra, both userProfileItemBean and userId stay null.
            userProfileItemBean = (UserProfileItemBean) extras.getSerializable("user_profile");
            fromPage = extras.getString("profile_from");
            Map<String, String> param = new HashMap<>(INITIAL_CAPACITY);
            param.put("USER_PROFILE_OPEN_FROM_KEY", fromPage);
            // Logs where the profile was opened from; the value is null when the extra is missing.
            AnalyticsHelper.logEvent("USER_PROFILE_OPEN_FROM", param);
        }
        if (userProfileItemBean != null) {
            // Announces the opened profile to other EventBus subscribers before userId is taken
            // from it.
            EventUtils.post(new UserProfileItemBeanEvent(userProfileItemBean));
            userId = userProfileItemBean.getUsr_id();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on API levels above 21. The enter and return transitions both use center crop
        // at each end, so the Drawee image keeps the same scaling while it moves.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().setSharedElementEnterTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP));
            getWindow().setSharedElementReturnTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP));
        }

    }

    @Override
    protected void initTopBar() {
        // The toolbar is hidden and its centre title cleared; setToolBar later puts the username
        // into the centre title.
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
            setCenterTitle("");
        }
    }

    @Override
    protected void initUI() {
        if (ViewUtils.getBoolean(R.bool.app_has_gift)) {
            if (messag_layout != null) {
                messag_layout.setVisibility(View.GONE);
            }
        }
        try {
            // The adapter class is looked up by the name "ActivityAdapter" and built with its
            // no-argument constructor. Any exception is printed and leaves momentsAdapter null.
            // initUI then returns at the check below, before the list, listeners or profile
            // request are set up.
            momentsAdapter = (BaseMomentsAdapter) CorePageManager.getInstance().getClazzByName("ActivityAdapter").newInstance();
            momentsAdapter.setOnlyNeedHeader(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (momentsAdapter == null) {
            return;
        }
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        // The header takes the adapter, toolbar and profile bean. Its view is set as the adapter's
        // header view, so the header scrolls as the first list item.
        headerLayout = new HeaderLayout(mContext, fl_user_profile, mToolbar, momentsAdapter, mActivity, userProfileItemBean, activityType, isMyProfile());
        headView = headerLayout.getHeaderView();
        momentsAdapter.mHeaderView = headView;
        momentsAdapter.isUserProfile = true;

        // On the viewer's own profile the contact and rose controls are hidden and the adapter is
        // put in its own-profile preview mode.
        if (isMyProfile()) {
            cgBottom.setVisibility(View.GONE);
            ivProfileSendRose.setVisibility(View.GONE);
            viewSendRoseGap.setVisibility(View.GONE);
            momentsAdapter.isPreviewMyProfile = true;
        }
        momentsAdapter.setContext(mContext);
        momentsAdapter.setActivityList(activityList);
        momentsAdapter.setProfileID(userProfileItemBean.getUsr_id());
        // Each moment row is limited to a single comment.
        momentsAdapter.setLimitCommentCnt(1);
        momentsAdapter.setIfNeedTitle(false);
        momentsAdapter.setProfileneedshowTime(true);
        momentsAdapter.setToolbar(getToolBar());
        momentsAdapter.setLayoutInflater(LayoutInflater.from(mContext));
        momentsAdapter.isAvatar = true;
        momentsAdapter.setPageTag(2);
        momentsAdapter.setShowRegion(false);
        // A block action inside a moment row opens the header's unblock dialog.
        momentsAdapter.setOnclickBlockUserListener(new BaseMomentsAdapter.onClickBlockUserListener() {
            @Override
            public void onClickBlockUser() {
                if (headerLayout != null) {
                    headerLayout.showUnblockDialog();
                }
            }
        });

        // Tapping the current user inside a row scrolls the list back to the header at position 0.
        momentsAdapter.setmOnClickCurrentUserListener(new BaseMomentsAdapter.onClickCurrentUserListener() {
            @Override
            public void onClickCurrentUser() {
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
        headerLayout.setUserProfileHeaderListener(headerListener);
        layoutManager = new ControlScrollLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(momentsAdapter);
        // The centre title reacts only on the viewer's own profile. It posts a PROFILE menu event
        // and finishes this activity.
        setCenterTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfileItemBean.getUsr_id().equals(App.getCurrentUser().getUsr_id())) {
                    EventBus.getDefault().post(new MainMenuItemClickEvent(MainMenuItemEnum.PROFILE));
                    finish();
                }
            }
        });
        setToolBar();
        // The next page of moments loads when the list reaches its end; pull-to-refresh is
        // turned off below.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getMoreMoments();
            }
        });

        //set loadMore style
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setPullRefreshEnabled(false);
        // The profile request starts here. Moments are first fetched from its success handler, not
        // from initUI.
        requestUserProfile(); //http profile
        // For gift apps showing someone else's profile, this listener hides the bottom bar while
        // the soft keyboard is up and shows it again when the keyboard closes. It changes
        // visibility only when the bar is not already in the target state.
        mKeyBoardListener = new ToolbarActivity.KeyBoardListener() {
            @Override
            public void onShowKeyboard(int keyboardHeight) {
                if (ViewUtils.getBoolean(R.bool.app_has_gift) && isShouldShowBottom && !isMyProfile()) {
                    if (rlProfileBottomBar.getVisibility() == View.VISIBLE) {
                        rlProfileBottomBar.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onHideKeyboard() {
                if (ViewUtils.getBoolean(R.bool.app_has_gift) && isShouldShowBottom && !isMyProfile()) {
                    if (rlProfileBottomBar.getVisibility() != View.VISIBLE) {
                        rlProfileBottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }


    /**
     * Scrolling stays disabled after resume until the next touch turns it back on. The timed "Stay
     * time" event started here is ended in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (layoutManager != null) {
            layoutManager.setEnableScroll(false);
        }
        AnalyticsHelper.logEvent("User profile_Page_View");
        AnalyticsHelper.logEvent("User profile_Stay time", true);
    }

    /**
     * The ids come in pairs that share one action; for example, messag_layout and imgMsg both open
     * the chat.
     */
    @OnClickEvent(ids = {"rlHeaderBar", "messag_layout", "wink_layout", "fave_layout", "btnBrowse",
            "more_layout", "ivProfileSendMessage", "ivProfileSendRose", "viewSendRoseGap",
            "imgWink", "imgMsg", "imgFave","rlHeaderMore"})
    public void onClickEvent(View view) {
        int viewId = view.getId();
        if((viewId == R.id.messag_layout || viewId == R.id.imgMsg)){
            IntentUtils.toChat(mContext, userProfileItemBean);
        }else if((viewId == R.id.wink_layout || viewId == R.id.imgWink)){
            if (headerLayout != null) {
                headerLayout.wink();
            }
        }else if((viewId == R.id.fave_layout || viewId == R.id.imgFave)){
            // The is_friend resource chooses between the friend request and the favourite toggle
            // for the same button.
            if (getResources().getBoolean(R.bool.is_friend)) {
                headerLayout.addFriend();
            } else {
                headerLayout.addDelFavorite();
            }
        }else if(viewId == R.id.btnBrowse){
            openMatch();
        }else if(viewId == R.id.more_layout){
            if (headerLayout != null) {
                headerLayout.openMore();
            }
        }else if(viewId == R.id.ivProfileSendMessage){
            IntentUtils.toChat(mContext, userProfileItemBean);
        }else if(viewId == R.id.ivProfileSendRose || viewId == R.id.viewSendRoseGap){
            if (headerLayout != null) {
                headerLayout.showSendRoses();
            }

        }else if(viewId == R.id.rlHeaderBar){
            onBackPressed();
        }else if(viewId == R.id.rlHeaderMore){
            headerLayout.openMore();
        }
    }

    /**
     * Every touch re-enables list scrolling first. On ACTION_DOWN the header sees the event
     * together with the focused view, and then normal dispatch runs. Other actions go to the
     * window and then onTouchEvent; the method returns false only when neither consumes the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (layoutManager != null) {
            layoutManager.setEnableScroll(true);
        }

        boolean ret = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (headerLayout != null) {
                headerLayout.dispatchTouchEvent(ev, getCurrentFocus());
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
                return ret;
            }
            ret = false;
        }
        return ret;
    }

    /**
     * Hides the soft keyboard when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ScreenUtils.hideSoftKeyboardIfShow(this);
    }


    /**
     * Repeats the cleanup done in finish(), so that an activity destroyed without a finish() call
     * still releases the header, cancels its requests and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        if (headerLayout != null) {
            headerLayout.onDestroy();
        }
        if (callQuestion != null) {
            callQuestion.cancel();
        }
        if (callProfile != null) {
            callProfile.cancel();
        }
        if (callMoments != null) {
            callMoments.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // isFinished is set before the cancellations, so any callback that still arrives skips its
        // UI updates.
        isFinished = true;
        if (headerLayout != null) {
            headerLayout.onDestroy();
        }
        if (callQuestion != null) {
            callQuestion.cancel();
        }
        if (callProfile != null) {
            callProfile.cancel();
        }
        if (callMoments != null) {
            callMoments.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }


    /**
     * Carries header actions back into this activity's state and bottom-bar icons.
     */
    private HeaderLayout.HeaderLayoutListener headerListener = new HeaderLayout.HeaderLayoutListener() {

        @Override
        public void onDisableScroll() {
            if(layoutManager != null){
                layoutManager.setEnableScroll(false);
            }
        }

        @Override
        public void updateUserBlockStatus(boolean isBlock) {
            // The header reports whether the user is blocked, and updateBlockStatus expects the
            // opposite flag. For example, isBlock true becomes unblock false.
            updateBlockStatus(!isBlock);
        }

        @Override
        public void updateMessageStatus(boolean isSend) {
            // The cached chat flag is written only when app_has_gift is false. showMessage still
            // refreshes the icon in both cases.
            if(!ViewUtils.getBoolean(R.bool.app_has_gift)) {
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIs_chatted(isSend ? 1 : 0);
                }
            }
            showMessage();
        }

        @Override
        public void updateFavorite(boolean isFave) {
            showFavorite(isFave);
        }

        @Override
        public void updateWink(boolean isWink) {
            showWink(isWink);
        }

        // Friend status changes from the header are not reflected on this screen.
        @Override
        public void updateFriend(boolean isFriend, int matchCategory) {
        }

    };

    /**
     * A winkState of 1 marks the profile as winked and asks the header to show it; any other value
     * clears the cached flag. The icon is refreshed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserWinkEvent(UserWinkEvent event) {
        if (event.winkState == 1) {
            headerLayout.showWinked();
            if (userProfileBean != null) {
                userProfileBean.getStatus().setIsWinked("1");
            }
        } else {
            if (userProfileBean != null) {
                userProfileBean.getStatus().setIsWinked("0");
            }
        }
        showWink();
    }

    /**
     * Only the exact string "1" counts as winked; a null, empty or other value leaves the icon
     * unselected. The success analytics event is logged on every refresh that finds the flag set.
     */
    private void showWink() {
        boolean isWinked = false;
        if (userProfileBean != null && userProfileBean.getStatus().getIsWinked() != null) {
            String winked = userProfileBean.getStatus().getIsWinked();
            if (!TextUtils.isEmpty(winked)) {
                isWinked = winked.equals("1");
            }

        }
        if (imgWink != null) {
            imgWink.setSelected(isWinked);
        } else {
            return;
        }
        if (isWinked) {
            AnalyticsHelper.logEvent("User profile_Wink_Successful");
        }
    }

    /**
     * The loaded profile's status wins when present. Before the first response the chat flag comes
     * from the intent's bean. Only the value 1 selects the icon.
     */
    private void showMessage() {
        int is_message = 0;
        if (userProfileBean != null && userProfileBean.getStatus() != null) {
            is_message = userProfileBean.getStatus().getIs_chatted();
        } else {
            is_message = userProfileItemBean.getIs_chatted();
        }
        if (imgMsg != null) {
            if (is_message == 1) {
                imgMsg.setSelected(true);
                AnalyticsHelper.logEvent("User_profile_message_is_chatted");
            } else {
                imgMsg.setSelected(false);
            }

        }
    }

    /**
     * Does nothing until a profile with a status has loaded. After that, only "1" selects the
     * favourite icon.
     */
    private void showFave() {
        if (userProfileBean != null && userProfileBean.getStatus() != null) {
            boolean isFavorite = false;
            if (!TextUtils.isEmpty(userProfileBean.getStatus().getIsFavorite())) {
                isFavorite = "1".equals(userProfileBean.getStatus().getIsFavorite());
            }
            if (imgFave != null) {
                if (isFavorite) {
                    imgFave.setSelected(true);
                } else {
                    imgFave.setSelected(false);
                }
            }
        }
    }

    /**
     * Only events for this profile's user change the cached chat flag. A non-delete event also
     * refreshes the header's chat icon. The icon here is redrawn for every event, whatever its
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserMessageIconEvent(UpdateMessageIconEvent event) {
        if (userProfileItemBean.getUsr_id().equals(event.userId)) {
            if (!event.isDelete) {
                headerLayout.refreshChatIcon();
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIs_chatted(1);
                }
            } else {
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIs_chatted(0);
                }
            }
        }
        showMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userImageLoadFinish(LoadingDraweeViewFinishEvent event) {
        dismissImagePreload();
    }

    /**
     * The placeholder is hidden 200 ms after this call, through the view's message queue, which
     * gives the loaded image time to appear first.
     */
    private void dismissImagePreload() {
        imagePreload.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imagePreload.setVisibility(View.GONE);
                    }
                });
            }
        }, 200);
    }


    /**
     * Subscribed in EventBus's default mode, so it runs on the thread that posted the event. It
     * toggles the current user's like on the first moment with the same id. For example, with
     * like_cnt "3" and the user already in the list, the entry is removed and the count becomes
     * "2" with liked "0". Otherwise the event's bean is put first, giving "4" and liked "1".
     */
    @Subscribe
    public void eventLike(ActivityLikeEvent event) {
        if (event.likeBean != null && activityList != null) {
            int size = activityList.size();
            for (int i = 0; i < size; i++) {
                if (event.likeBean.getActivity_id().equals(activityList.get(i).getActivity_id())) {
                    if (activityList.get(i).getLike_list() != null) {
                        List<MomentLikeBean> likeBeanList = activityList.get(i).getLike_list();
                        for (MomentLikeBean likeBean : likeBeanList) {
                            // The current user's id is matched, not the event bean's user, so a
                            // second like event from the same user undoes the first.
                            if (likeBean.getUsr_id().equals(App.getCurrentUser().getUsr_id())) {
                                likeBeanList.remove(likeBean);
                                int likeCnt = Integer.parseInt(activityList.get(i).getLike_cnt());
                                likeCnt--;
                                activityList.get(i).setLike_cnt(likeCnt + "");
                                activityList.get(i).setLiked("0");
                                if (mRecyclerView != null && momentsAdapter != null) {
                                    momentsAdapter.notifyDataSetChanged();
                                }
                                // The method returns straight after the removal, so the for-each
                                // iterator is never advanced over the changed list.
                                return;
                            }
                        }
                        activityList.get(i).getLike_list().add(0, event.likeBean);
                        int likeCnt = Integer.parseInt(activityList.get(i).getLike_cnt());
                        likeCnt++;
                        activityList.get(i).setLike_cnt(likeCnt + "");
                    } else {
                        // A moment with no like list gets a new one that holds only this like.
                        List<MomentLikeBean> dataList = new ArrayList<>();
                        dataList.add(event.likeBean);
                        activityList.get(i).setLike_list(dataList);
                        int likeCnt = Integer.parseInt(activityList.get(i).getLike_cnt());
                        likeCnt++;
                        activityList.get(i).setLike_cnt(likeCnt + "");
                    }
                    activityList.get(i).setLiked("1");
                    if (mRecyclerView != null && momentsAdapter != null) {
                        momentsAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Adds the comment to the front of every moment whose id matches; the loop does not stop at
     * the first match. An empty comment_cnt counts as 0, so "" becomes "1" and "4" becomes "5".
     */
    @Subscribe
    public void eventComment(ActivityCommentEvent event) {
        if (event.commentBean != null && activityList != null) {
            int size = activityList.size();
            for (int i = 0; i < size; i++) {
                if (event.commentBean.getActivity_id().equals(activityList.get(i).getActivity_id())) {
                    activityList.get(i).getComment_list().add(0, event.commentBean);
                    int commentCnt = 0;
                    if (!TextUtils.isEmpty(activityList.get(i).getComment_cnt())) {
                        commentCnt = Integer.parseInt(activityList.get(i).getComment_cnt());
                    }
                    activityList.get(i).setCommented(true);
                    commentCnt++;
                    activityList.get(i).setComment_cnt(commentCnt + "");
                    if (mRecyclerView != null && momentsAdapter != null) {
                        momentsAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    /**
     * Writes the user id and the unblock flag into this activity's own intent and sets it as the
     * RESULT_OK result, so the caller learns the new block state when this screen closes. The
     * bean's blocked flag is kept as the inverse of unblock.
     */
    private void updateBlockStatus(boolean unblock) {
        Intent it = getIntent();
        it.putExtra(EXTRA_USER_ID, userProfileItemBean.getUsr_id());
        it.putExtra(EXTRA_USER_UNBLOCK, unblock);
        setResult(RESULT_OK, it);
        userProfileItemBean.setBlocked(!unblock);
    }

    /**
     * Setting a favourite only writes "1" to the cached status. Removing one writes "0", clears
     * the bean's favourite flag and posts a FavoriteEvent. Any exception is printed rather than
     * thrown.
     */
    protected void showFavorite(boolean isFavorite) {
        try {
            if (isFavorite) {
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIsFavorite("1");
                }
            } else {
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIsFavorite("0");
                }
                userProfileItemBean.setFavorite(false);
                EventUtils.post(new FavoriteEvent(userProfileItemBean));
            }
            showFave();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes "1" or "0" into the cached status, if a profile has loaded, and then redraws the icon
     * through the no-argument showWink.
     */
    protected void showWink(boolean isWink) {
        try {
            if (isWink) {
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIsWinked("1");
                }
            } else {
                if (userProfileBean != null) {
                    userProfileBean.getStatus().setIsWinked("0");
                }
            }
            showWink();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The toolbar's own title is cleared so that only the centre title, the username, is shown.
     */
    private void setToolBar() {
        if (mToolbar != null) {
            mToolbar.setTitle("");
        }
        setCenterTitle(userProfileItemBean.getUsername());
    }


    /**
     * Returns before showing the loading state when userId is empty. isFromNearBy is true only
     * when fromPage is exactly "NearByFragment". The types array asks for the "9" picture list,
     * which the luxury check below reads.
     */
    private void requestUserProfile() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        mProgressCombineView.showLoading();
        String[] types = new String[]{"9"};
        boolean isFromNearBy = !TextUtils.isEmpty(fromPage) && fromPage.equals("NearByFragment");
        callProfile = RestClient.getUserProfile(userId, types, isFromNearBy, true);
        callProfile.enqueue(new CustomCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(Call<UserProfileBean> call, UserProfileBean response) {
                if (mContext == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                userProfileBean = response;
                isProfileLoaded = true;
                isProfileDelete = false;
                // The luxury option needs app support and a non-empty "9" list. Once true,
                // hasLuxuryAlbum is never reset by a later response.
                if (response.getExtra_pictures() != null && ViewUtils.getBoolean(R.bool.app_support_luxury_show) && response.getExtra_pictures().get("9") != null
                        && response.getExtra_pictures().get("9").size() > 0) {
                    hasLuxuryAlbum = true;
                }
                // The private album option appears only for another user who has at least one
                // private picture; on the viewer's own profile it is always off.
                if (response.getPrivate_pictures() != null && response.getPrivate_pictures().size() > 0) {
                    if (isMyProfile()) {
                        hasPrivateAlbum = false;
                    } else {
                        hasPrivateAlbum = true;
                    }
                } else {
                    hasPrivateAlbum = false;
                }
                if (!TextUtils.isEmpty(response.getStatus().getMutually_like())) {
                    userProfileItemBean.setMutually_like(Integer.parseInt(response.getStatus().getMutually_like()));
                }
                // showContent is called only when isOpenProfile is "1". For another user's profile
                // the bottom group shows, and the rose views also show when app_has_gift is true.
                if (response.getPrivacy().getIsOpenProfile().equals("1")) {
                    mProgressCombineView.showContent();
                    if (isMyProfile()) {
                        cgBottom.setVisibility(View.GONE);
                        ivProfileSendRose.setVisibility(View.GONE);
                        viewSendRoseGap.setVisibility(View.GONE);
                    } else {
                        cgBottom.setVisibility(View.VISIBLE);
                        if(ViewUtils.getBoolean(R.bool.app_has_gift)){
                            ivProfileSendRose.setVisibility(View.VISIBLE);
                            viewSendRoseGap.setVisibility(View.VISIBLE);
                        }
                    }

                    if (ViewUtils.getBoolean(R.bool.app_has_gift) && !isMyProfile()) {
                        rlProfileBottomBar.setVisibility(View.VISIBLE);
                        isShouldShowBottom = true;
                        // The gift tip is shown only until LockSharedpreferences records that it
                        // has been seen.
                        if (!LockSharedpreferences.getShowedGiftTip()) {
                            showGiftTip();
                        }

                    }
                }
                // Asks for the options menu to be rebuilt now that the profile state is known.
                invalidateOptionsMenu();
                if (headView != null) {
                    headerLayout.showUserInfo(response, userId);
                }
                // The question dialog is requested only when the userprofile_get_question resource
                // is true and the profile is someone else's.
                if (ViewUtils.getBoolean(R.bool.userprofile_get_question) && !isMyProfile()) {
                    httpGetQuestion();
                }
                showWink();
                showMessage();
                showFave();
                // Loads the first page of moments, now that the profile is known to exist.
                getMoreMoments();
            }

            @Override
            public void onFailure(Call<UserProfileBean> call, Throwable t) {
                // Hides the placeholder and marks the profile as not loaded. Unless the activity
                // is finished, it shows a network error view whose click runs the whole profile
                // request again.
                imagePreload.setVisibility(View.GONE);
                super.onFailure(call, t);
                isProfileLoaded = false;
                if (mContext == null || isFinished) {
                    return;
                }
                mProgressCombineView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestUserProfile();
                    }
                });
            }

            // Hides the bottom controls and marks the profile as not loaded. A "125" code also
            // sets isProfileDelete before requestProfileError handles the code.
            @Override
            public void onError(BaseBean error) {
                imagePreload.setVisibility(View.GONE);
                if (cgBottom != null) {
                    cgBottom.setVisibility(View.GONE);
                    ivProfileSendRose.setVisibility(View.GONE);
                    viewSendRoseGap.setVisibility(View.GONE);
                }
                isProfileLoaded = false;
                if (mContext == null || isFinished) {
                    return;
                }
                if ("125".equals(error.getErrcode())) {
                    isProfileDelete = true;
                }

                requestProfileError(error.getErrcode(), error);
            }
        });
    }

    /**
     * Asks the server for a question only when QuestionManager allows it. The dialog opens only
     * when the action is non-empty, is not a substring of the off_question_actions string and
     * passes isMatched. The ask count rises only when the dialog is shown.
     */
    private void httpGetQuestion() {
        final QuestionManager questionManager = new QuestionManager(mContext);
        if (questionManager.canAskQuestion(mContext)) {
            callQuestion = RestClient.question();
            callQuestion.enqueue(new CustomCallBack<QuestionBean>() {
                @Override
                public void onSuccess(Call<QuestionBean> call, QuestionBean response) {
                    if (mContext == null) {
                        return;
                    }
                    String offQuestionActions = ViewUtils.getString(com.norrovel.dating.lib.R.string.off_question_actions);
                    if (response != null && !isFinished && !TextUtils.isEmpty(response.getAction()) && !offQuestionActions.contains(response.getAction())) {
                        if (questionManager.isMatched(response.getAction())) {
                            questionManager.showDialog(response);
                            questionManager.increaseAskTimes();
                        }
                    }
                }

                @Override
                public void onError(BaseBean error) {
                }
            });
        }
    }

    /**
     * Switches the progress view to its custom state for every code. Code "125" with
     * isProfileDelete hides three menu items and shows the deleted-profile text with the "Oops"
     * title. Code "121" treats the error as a UserProfileBean and hands it to dealProfileHidden.
     * Code "137" shows the pending text. Menu items change only when a menu exists.
     */
    private void requestProfileError(String errCode, BaseBean error) {
        mProgressCombineView.showCustom();
        if ("125".equals(errCode)) {
            if (isProfileDelete) {
                if (menu != null) {
                    menu.findItem(R.id.action_user_switch_album).setVisible(false);
                    menu.findItem(R.id.action_message).setVisible(false);
                    menu.findItem(R.id.action_menu).setVisible(false);
                }
                mEmptyContent.setText(R.string.profile_delete_tips);
                ((ToolbarActivity) mActivity).setCenterTitle(R.string.Oops);
            }
        } else if ("121".equals(errCode)) {
            UserProfileBean tmpBean = null;
            if (error != null) {
                tmpBean = (UserProfileBean) error;
            }
            dealProfileHidden(tmpBean);
        } else if ("137".equals(errCode)) {
            mEmptyContent.setText(R.string.profile_pending_tips);
            if (menu != null) {
                menu.findItem(R.id.action_user_switch_album).setVisible(false);
                menu.findItem(R.id.action_menu).setVisible(true);
            }
        }
    }


    /**
     * Returns when a request is already running or there is no profile bean. The same user id,
     * activityType and fixed arguments are sent for each page; only pageNum changes. For example,
     * a first page with items moves pageNum from 0 to 1, and an empty second page sets no-more
     * while pageNum stays at 1.
     */
    public void getMoreMoments() {
        if (isLoading) {
            return;
        }
        if (userProfileItemBean == null) {
            return;
        }
        isLoading = true;
        callMoments = RestClient.getMoments(userProfileItemBean.getUsr_id(), activityType, "", 10, pageNum, 15, null);
        callMoments.enqueue(new CustomCallBack<ActivityBean>() {
            @Override
            public void onSuccess(Call<ActivityBean> call, ActivityBean response) {
                if (mContext == null) {
                    return;
                }
                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
                if (response != null) {
                    // An empty result marks the end of the list and leaves pageNum unchanged, so
                    // no later load asks for a higher page.
                    if (response.getRes().size() > 0) {
                        activityList.addAll(response.getRes());
                        momentsAdapter.notifyDataSetChanged();
                        pageNum++;
                        mRecyclerView.setNoMore(false);
                    } else {
                        mRecyclerView.setNoMore(true);
                    }
                }
                isLoading = false;
            }


            // Stops the load-more indicator and clears the loading flag here too, so a request
            // that ends without onSuccess does not keep blocking later loads.
            @Override
            public void onFinish(Call<ActivityBean> call) {
                super.onFinish(call);
                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onError(BaseBean error) {

            }
        });
    }

    //--------private album---------------

    private void initSwitchAlbumPopup() {
        // The first option is always present. The option at index 2 is added before the one at
        // index 1 when their flags are set, so with both flags the order is 0, 2, 1.
        String[] optionsArray = ViewUtils.getStringArray(R.array.switchAlbumOptions);
        ArrayList<String> switchAlbumOptions = new ArrayList<String>();
        switchAlbumOptions.add(optionsArray[0]);
        if (hasLuxuryAlbum) {
            switchAlbumOptions.add(optionsArray[2]);
        }
        if (hasPrivateAlbum) {
            switchAlbumOptions.add(optionsArray[1]);
        }
        switchAlbumOptions.toArray(new String[switchAlbumOptions.size()]);
        mSwitchAlbumadapter = new SwitchAlbumSpinnerAdapter(getApplicationContext(), switchAlbumOptions);
        mSwitchAlbumPopWindow = new SwitchAlbumPopWindow(getApplicationContext(),
                mSwitchAlbumadapter, false, false);
        // The popup is 180 dp wide, converted to pixels for the current screen density.
        mSwitchAlbumPopWindow.setWidth((int) ViewUtil.dip2px(getApplicationContext(),
                SUBMENU_WIDTH));
        mSwitchAlbumPopWindow.setContentViewBackground(R.drawable.bg_switch_album_pop);
        mSwitchAlbumPopWindow.setListViewBackground(R.drawable.bg_null);
    }

    /**
     * On API 11 and later the alpha is set directly. Older versions use an instant AlphaAnimation
     * kept in place with fillAfter.
     */
    @SuppressLint("NewApi")
    private void showView(View view) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            view.setAlpha(1);
        } else {
            AlphaAnimation anim = new AlphaAnimation(0, 1);
            anim.setDuration(0);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }

    /**
     * Mirror of showView: makes the view fully transparent but leaves it in the layout.
     */
    @SuppressLint("NewApi")
    private void hideView(View view) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            view.setAlpha(0);
        } else {
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setDuration(0);
            anim.setFillAfter(true);
            view.startAnimation(anim);
        }
    }

    /**
     * Returns false when there is no toolbar, when the view's top is 0 or when it sits above the
     * status bar plus toolbar. For example, with a 24 px status bar and a 56 px toolbar, a top of
     * 70 fails and a top of 100 goes on to the getLocalVisibleRect check.
     */
    private boolean checkIsVisible(View view) {
        if (mToolbar == null) {
            return false;
        }
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth();
        }
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight();
        }
        int statusHeight = ScreenUtils.getStatusBarHeight(mContext);
        Rect r = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (location[1] == 0) {
            return false;
        }
        int toolbarHeight = statusHeight + mToolbar.getHeight();
        if (location[1] < toolbarHeight) {
            return false;
        }

        if (view.getLocalVisibleRect(r)) {
            return true;
        }
        return false;
    }


    /**
     * Hides the switch album item and shows the menu item. It passes the bean, which may be null,
     * to the header and shows the header's more button.
     */
    private void dealProfileHidden(UserProfileBean tmpBean) {
        if (menu != null) {
            menu.findItem(R.id.action_user_switch_album).setVisible(false);
            menu.findItem(R.id.action_menu).setVisible(true);
        }
        if (headerLayout != null) {
            headerLayout.setHiddenUserProfile(tmpBean);
        }
        if (rlHeaderMore != null) {
            rlHeaderMore.setVisibility(View.VISIBLE);
        }

    }


    /**
     * goto match page
     */
    private void openMatch() {
        // Brings the main page to the front and posts MATCH_RESET so that the main page switches
        // to its match tab.
        CorePageManager.getInstance().openPage(mContext, "Main", null, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        EventUtils.post(new MainMenuItemClickEvent(MainMenuItemEnum.MATCH_RESET));
    }

    /**
     * Leaves no gap under position 0, the header, and a fixed gap in pixels under every other row.
     */
    public class CustomItemDecoration extends RecyclerView.ItemDecoration {
        private int mVerticalSpaceHeight = 0;


        public CustomItemDecoration(int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = mVerticalSpaceHeight;
            }
        }
    }

    /**
     * After the default back handling, supportFinishAfterTransition lets the shared-element return
     * transition set in onCreate run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        supportFinishAfterTransition();
    }

    /**
     * The tip waits for a layout pass so that viewSendRoseGap has a position and width. For
     * example, if 155 dp is 465 px and the gap sits at x 900 with width 60, the tip's x is 900 -
     * 465 + 30 = 465. The listener removes itself after a successful build, so the tip shows once.
     * An exception before that point keeps the listener for the next layout pass.
     */
    private void showGiftTip() {
        viewSendRoseGap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    View view = createGiftTipView();
                    int[] location = new int[2];
                    viewSendRoseGap.getLocationOnScreen(location);
                    int offsetHeight = ScreenUtils.dip2px(mContext, 155);
                    int x = location[0] - offsetHeight + viewSendRoseGap.getWidth() / 2;
                    int y = location[1] - offsetHeight;
                    easyGuide = new EasyGuide.Builder(mActivity)
                            .addHightArea(viewSendRoseGap, 0)
                            .setCircleExtra(ScreenUtils.dip2px(mContext, 0.3f))
                            .addView(view, x, y, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                            .dismissAnyWhere(false)
                            .performViewClick(true)
                            .build();
                    viewSendRoseGap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    easyGuide.show();
                    LockSharedpreferences.showedGiftTip();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The Done button dismisses easyGuide. That field is already assigned, because the view is
     * shown only after the builder finishes.
     */
    private View createGiftTipView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tips_gift_view, null);
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyGuide.dismiss();
            }
        });
        return view;
    }

    /**
     * False when userId is empty or when there is no current user or user id. Otherwise true only
     * when the ids are equal.
     */
    private boolean isMyProfile() {
        if (TextUtils.isEmpty(userId) || App.getCurrentUser() == null || TextUtils.isEmpty(App.getCurrentUser().getUsr_id())) {
            return false;
        } else {
            return App.getCurrentUser().getUsr_id().equals(userId);
        }
    }

    /**
     * Ends the timed "Stay time" event that onResume started, so each visit measures one
     * foreground stretch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.endTimedEvent("User profile_Stay time");
    }

}

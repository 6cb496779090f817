/*
 * Shows the user's mutual matches as a paged pull-to-refresh list backed by mListBean, loading
 * pages from HttpApiClient.meetMyMatched. A refresh resets page_num to 0, records the unseen user
 * ids in unsee_user_ids, rebuilds the list with unseen users ahead of seen ones and clears the
 * cached new-match count. Load-more advances page_num and appends. After each change the divider
 * flags are recomputed and showView switches between the list and an empty-state tip. EventBus
 * subscribers patch or remove single entries when wink, unmatch, block, gift or chat events
 * arrive, while a like event triggers a full refresh.
 */
package com.norrovel.dating.spark.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.connection.VisitorBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.event.GiftSentEvent;
import com.norrovel.dating.lib.event.LetMeetRemoveEvent;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.event.NetworkChangeEvent;
import com.norrovel.dating.lib.event.NoticeEvent;
import com.norrovel.dating.lib.event.UpdateMessageIconEvent;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.event.UserLikeEvent;
import com.norrovel.dating.lib.event.UserWinkEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.norrovel.dating.spark.R;
import com.norrovel.dating.spark.adapter.BaseAdapter;
import com.norrovel.dating.spark.adapter.LetsmeetMatchesAdapter;
import com.norrovel.dating.spark.event.LeetsmeetCoolingEvent;
import com.norrovel.dating.spark.event.LetsMeetCoolingStopEvent;
import com.norrovel.dating.spark.http.HttpApiClient;
import com.norrovel.dating.spark.listener.OnLetMeetScrollListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class MatchesFragment extends BaseFragment {

    /**
     * Menu item this fragment stands for; it starts as MATCH.
     */
    public MainMenuItemEnum currentItem = MainMenuItemEnum.MATCH;

    @BindViewById(id = "match_recyclerView")
    private XRecyclerView mRecyclerView;

    @BindViewById(id = "mProgressCombineView")
    private ProgressCombineView mProgressCombineView;

    @BindViewById(id = "button_discover")
    private Button mButtonBrowse;

    private RecyclerView.LayoutManager mLayoutManager;

    private BaseAdapter mMatchesAdapter;

    /**
     * The list handed to the adapter in getAdapter; each add, remove or field change below is
     * followed by notifyDataSetChanged so the rows redraw.
     */
    protected List<UserProfileItemBean> mListBean = new ArrayList<>();

    /**
     * Zero-based page index: refresh sets it to 0 and load-more pre-increments it, so the first
     * load-more after a refresh asks for page 1.
     */
    private int page_num = 0;
    @BindViewById
    private TextView tvPlaySparkTip;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here, and onDetach and onDestroy both unregister.
        EventUtils.registerEventBus(this);
        return inflater.inflate(R.layout.fragment_matches, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Protected so a subclass can supply a different adapter over the same mListBean.
     */
    protected BaseAdapter getAdapter() {
        return new LetsmeetMatchesAdapter(getActivity(), mListBean, MatchesFragment.this);
    }


    private void initView() {
        AnalyticsHelper.logEvent("Discover_Spark_Heart_icon_Mutual_matches");
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

//      add header view
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_view_message_tips, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvTip = ViewUtils.findViewById(headerView, R.id.tvHeadTips);
        tvTip.setText(R.string.tips_head_view_match);
        tvTip.setVisibility(View.VISIBLE);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);


        // Built after mListBean exists because the adapter is constructed over that list.
        mMatchesAdapter = getAdapter();
        mMatchesAdapter.setContentView(mContentView);
        mMatchesAdapter.setOnRecyclerViewListener(new BaseAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position, SimpleDraweeView draweeView) {
                // Repeated taps in quick succession are ignored so the profile is not opened
                // twice.
                if (ViewUtils.isFastClick()) return;
                // The row is marked seen locally before the profile opens, so it redraws as seen
                // without a reload.
                mListBean.get(position).setSeen(true);
                mMatchesAdapter.notifyDataSetChanged();
                // The shared-element transition is used only when SDK_INT is above 21, that is
                // from API 22; on API 21 and below the profile opens without it.
                if (Build.VERSION.SDK_INT > 21) {
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                            draweeView,
                            ViewUtils.getString(R.string.userprofile_trans_photo));
                    IntentUtils.toUserProfileWithCompat(mContext, mListBean.get(position), optionsCompat.toBundle(), "OPEN_FROM_BROWSE");
                } else {
                    IntentUtils.toUserProfile(mContext, mListBean.get(position));
                }

            }

            @Override
            public boolean onItemLongClick(int position) {
                // The bean itself is captured rather than the position, so remove(data) in the
                // callback still finds the right entry if the list shifts while the dialog or
                // request is pending.
                final UserProfileItemBean data = mListBean.get(position);
                final CustomAlertDialog confirmDialog = new CustomAlertDialog(mContext);
                confirmDialog.builder().setCanceledOnTouchOutside(true)
                        .setMsg(ViewUtils.getString(R.string.unmatch_this_memeber_))
                        .setNegativeButton(ViewUtils.getString(R.string.No), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        })
                        .setPositiveButton(ViewUtils.getString(R.string.Yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                // On success the entry is removed locally, the empty state is
                                // rechecked and LetMeetRemoveEvent tells other subscribers; the
                                // entry is already gone here, so this fragment's own removeUser
                                // finds no match if it receives the event.
                                HttpApiClient.unMatch(data.getUsr_id(), true).enqueue(new CustomCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(Call<BaseBean> call, BaseBean baseBean) {
                                        mListBean.remove(data);
                                        mMatchesAdapter.notifyDataSetChanged();
                                        showView();
                                        EventUtils.post(new LetMeetRemoveEvent(data.getUsr_id()));
                                    }

                                    @Override
                                    public void onError(BaseBean bean) {
                                        ToastUtils.textToast(mContext, ViewUtils.getString(R.string.Something_went_wrong_please_try_again));
                                    }

                                    @Override
                                    public void onFailure(Call<BaseBean> call, Throwable t) {
                                        // A transport failure is broadcast as a lost network
                                        // rather than shown as a toast.
                                        EventBus.getDefault().post(new NetworkChangeEvent(false));
                                    }
                                });
                            }
                        }).show();
                // Returning true consumes the long press so no click fires after it.
                return true;
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        OnLetMeetScrollListener listener = new OnLetMeetScrollListener(true, true);
        mRecyclerView.addOnScrollListener(listener);
        mRecyclerView.setAdapter(mMatchesAdapter);
        // Pull-down reloads from page 0; reaching the end fetches the next page.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRefreshHttp();
            }

            @Override
            public void onLoadMore() {
                pushLoadMore();
            }
        });
        // The loading state stays until a request finishes and showView or the failure handler
        // replaces it.
        mProgressCombineView.showLoading();
    }

    @Override
    public void onDetach() {
        EventUtils.unregisterEventBus(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Pending calls are cancelled so their callbacks do not touch views after the fragment is
        // destroyed.
        EventUtils.unregisterEventBus(this);
        if (loadMoreCall != null)
            loadMoreCall.cancel();
        if (refreshCall != null)
            refreshCall.cancel();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty list triggers a programmatic pull-to-refresh, which reaches sendRefreshHttp
        // through the loading listener; this is how the first page loads and how the list reloads
        // after every entry was removed.
        if (mListBean != null && mListBean.size() == 0) {
            mRecyclerView.refresh();
        }
    }


    private void reSetParams() {
        page_num = 0;
    }

    /**
     * The calls are kept only so onDestroy can cancel them.
     */
    Call loadMoreCall;
    Call refreshCall;
    /**
     * Comma-terminated ids of unseen users from the last refresh, e.g. "12,34,"; dealUnsee reads
     * it for both refresh and load-more.
     */
    String unsee_user_ids = "";

    private void sendRefreshHttp() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Reset before the request and again on success at the same point the list is cleared.
        reSetParams();
        refreshCall = HttpApiClient.meetMyMatched(page_num);
        refreshCall.enqueue(new CustomCallBack<VisitorBean>() {
            @Override
            public void onSuccess(Call<VisitorBean> call, VisitorBean visitorBean) {
                // For unseen ids 12 and 34 this builds "12,34,", each id followed by a comma.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < visitorBean.getUnsee_list().size(); i++) {
                    sb.append(visitorBean.getUnsee_list().get(i).getUsr_id());
                    sb.append(",");
                }
                // Must be set before dealUnsee runs below, since dealUnsee matches against it.
                unsee_user_ids = sb.toString();

                reSetParams();
                // The list is cleared and refilled: unseen users first, then seen ones.
                mListBean.clear();
                LetsmeetMatchesAdapter.initShowTime();
                mListBean.addAll(dealUnsee(visitorBean.getUn_see()));
                mListBean.addAll(visitorBean.getHad_see());
                // The cached new-match count is zeroed and NoticeEvent posted so badge listeners
                // pick up the change.
                App.getInstance().cache_noticeBean.setNew_meet_count(0);
                dealDivideLine(mListBean);
                EventUtils.post(new NoticeEvent());
                EventUtils.post(new LetsMeetCoolingStopEvent());
                mMatchesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(Call<VisitorBean> call) {
                super.onFinish(call);
                // Both the header and footer indicators are stopped, then the list or empty tip is
                // chosen.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
                showView();
            }

            @Override
            public void onFailure(Call<VisitorBean> call, Throwable t) {
                super.onFailure(call, t);
                // With data already shown, a failed refresh keeps the list; with none, a network
                // error view offers a retry that restarts from page 0.
                if (mListBean != null && mListBean.size() > 0) {
                    mProgressCombineView.showContent();
                } else {
                    mProgressCombineView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            mProgressCombineView.showLoading();
                            sendRefreshHttp();
                        }
                    });
                }
            }

            @Override
            public void onError(BaseBean bean) {
                showView();
            }
        });
    }


    private void pushLoadMore() {
        // Pre-increment, so after a refresh at page 0 this requests page 1, then 2, and so on.
        loadMoreCall = HttpApiClient.meetMyMatched(++page_num);
        loadMoreCall.enqueue(new CustomCallBack<VisitorBean>() {
            @Override
            public void onSuccess(Call<VisitorBean> call, VisitorBean tempListBean) {
                // Unseen marking uses unsee_user_ids from the last refresh, not from this
                // response.
                mListBean.addAll(dealUnsee(tempListBean.getUn_see()));
                mListBean.addAll(tempListBean.getHad_see());
                dealDivideLine(mListBean);
                mMatchesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(Call<VisitorBean> call) {
                super.onFinish(call);
                mRecyclerView.loadMoreComplete();
                showView();
            }

            @Override
            public void onFailure(Call<VisitorBean> call, Throwable t) {
                super.onFailure(call, t);
                // Unlike refresh failure, this shows the network error even when entries exist,
                // and its retry reloads from page 0.
                mProgressCombineView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        mProgressCombineView.showLoading();
                        sendRefreshHttp();
                    }
                });
            }

            @Override
            public void onError(BaseBean bean) {
                showView();
            }
        });
    }

    /**
     * Every item but the last gets a divider; the whole list is rewritten because the old last
     * item needs one once more are appended, e.g. 3 items give true,true,false and after 2 more
     * the third flips to true.
     */
    private void dealDivideLine(List<UserProfileItemBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                list.get(i).setHasDivideLine(true);
            } else {
                list.get(i).setHasDivideLine(false);
            }
        }
    }

    /**
     * Empty or null list shows the custom empty view; its tip TextView is looked up again from
     * mProgressCombineView each time and its text set.
     */
    private void showView() {
        if (mListBean == null || mListBean.size() == 0) {
            mProgressCombineView.showCustom();
            tvPlaySparkTip = (TextView) mProgressCombineView.findViewById(R.id.tvPlaySparkTip);
            tvPlaySparkTip.setText(ViewUtils.getString(R.string.match_empty_tip));
        } else {
            mProgressCombineView.showContent();
        }
    }

    /**
     * 将未读的人员标记为未读
     *
     * @param list 新添加进 mListBean 的人员列表
     * @return 处理后的人员列表
     */
    private List<UserProfileItemBean> dealUnsee(List<UserProfileItemBean> list) {
        // Wrapping both sides in commas makes the match exact: with "12,34," the haystack is
        // ",12,34," so id 3 looks for ",3," and fails while id 34 matches. Only sets seen to
        // false; unlisted items keep the server value.
        for (int i = 0; i < list.size(); i++) {
            // unsee_user_ids 以逗号分隔，按完整 id 匹配
            if (("," + unsee_user_ids).contains("," + list.get(i).getUsr_id() + ",")) {
                list.get(i).setSeen(false);
            }
        }

        // The same list is mutated in place and returned.
        return list;
    }


    @OnClickEvent(ids = "button_discover")
    public void mButtonBrowseClick(View v) {
        // Switches the main menu to LET_MEET, posts the cooling event, logs the tap and closes the
        // hosting activity.
        EventUtils.post(new MainMenuItemClickEvent(MainMenuItemEnum.LET_MEET));
        EventUtils.post(new LeetsmeetCoolingEvent(1));
        Map<String, String> params = new HashMap<>();
        params.put("from_try_out_spark_index", String.valueOf(1));
        AnalyticsHelper.logEvent("Discover_Spark_Try_out_spark", params);
        getActivity().finish();
    }

    //更新是否 winked
    @Subscribe
    public void updateWinkState(UserWinkEvent userWinkEvent) {
        // Only the first entry with that id is updated, and only when its wink state differs,
        // avoiding a needless redraw.
        for (int i = 0; i < mListBean.size(); i++) {
            if (mListBean.get(i).getUsr_id().equals(userWinkEvent.userId)
                    && userWinkEvent.winkState != mListBean.get(i).getIsWinked()) {
                mListBean.get(i).setIsWinked(userWinkEvent.winkState);
                mMatchesAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void removeUser(LetMeetRemoveEvent letMeetRemoveEvent) {
        // Removes the first entry with that id; showView is needed only when the list became
        // empty, since content is otherwise already visible.
        for (int i = 0; i < mListBean.size(); i++) {
            if (mListBean.get(i).getUsr_id().equals(letMeetRemoveEvent.user_id)) {
                mListBean.remove(i);
                mMatchesAdapter.notifyDataSetChanged();
                if (mListBean.size() == 0)
                    showView();
                return;
            }
        }
    }

    @Subscribe
    public void userBlock(UserBlockEvent userBlockEvent) {
        // Same removal as removeUser, triggered by a block.
        for (int i = 0; i < mListBean.size(); i++) {
            if (mListBean.get(i).getUsr_id().equals(userBlockEvent.userId)) {
                mListBean.remove(i);
                mMatchesAdapter.notifyDataSetChanged();
                if (mListBean.size() == 0)
                    showView();
                return;
            }
        }
    }

    /**
     * 用户发送单红玫瑰成功
     */
    @Subscribe
    public void giftSent(GiftSentEvent giftSendEvent) {
        // Golden users skip this; for others the recipient's free-gift flag is cleared to 0.
        if (App.getCurrentUser().isGolden())
            return;
        for (int i = 0; i < mListBean.size(); i++) {
            if (mListBean.get(i).getUsr_id().equals(giftSendEvent.getOne_rose_user_id())) {
                mListBean.get(i).setCan_send_free_gift(0);
                mMatchesAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void updateMessageIcon(UpdateMessageIconEvent messageIconEvent) {
        for (int i = 0; i < mListBean.size(); i++) {
            if (mListBean.get(i).getUsr_id().equals(messageIconEvent.userId)) {
                // A new chat sets is_chatted to 1 only if it is not already 1; a deletion always
                // resets it to 0 and redraws.
                if (!messageIconEvent.isDelete) {
                    if (mListBean.get(i).getIs_chatted() != 1) {
                        mListBean.get(i).setIs_chatted(1);
                        mMatchesAdapter.notifyDataSetChanged();
                    }
                } else {
                    mListBean.get(i).setIs_chatted(0);
                    mMatchesAdapter.notifyDataSetChanged();
                }
                return;
            }

        }
    }

    @Subscribe
    public void updateUserLike(UserLikeEvent userLikeEvent) {
        // Any like event reloads the whole list from page 0.
        sendRefreshHttp();
    }

    @Override
    public void onHiddenChanged() {
        // isVisible comes from BaseFragment; becoming visible starts the timed stay event and
        // hiding ends it.
        if (isVisible) {
            AnalyticsHelper.logEvent("Discover_Spark_Match_Mutual_Stay_Time", true);
        } else {
            AnalyticsHelper.endTimedEvent("Discover_Spark_Match_Mutual_Stay_Time");
        }
    }
}

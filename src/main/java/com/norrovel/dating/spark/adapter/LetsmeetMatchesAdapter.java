/*
 * Binds each UserProfileItemBean of the given list to an item_matches row, loading the avatar
 * through PhotoLoader and showing the marks the bean carries. Match times are relative to
 * sShowTime, one static timestamp shared by every adapter rather than the clock at bind time, so
 * the text stays steady while scrolling until initShowTime resets it.
 */
package com.norrovel.dating.spark.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.spark.R;
import com.norrovel.dating.spark.fragment.MatchesFragment;

import java.util.List;

/**
 * One row a match: avatar, name, when the match was made, the unseen mark, the chatted, winked
 * and free-gift marks, and a divide line below.
 */
public class LetsmeetMatchesAdapter extends BaseAdapter {
    /**
     * Set when the class loads; initShowTime moves it to the current time.
     */
    private static long sShowTime = System.currentTimeMillis();

    private final Activity mActivity;
    private final List<UserProfileItemBean> mList;
    private final MatchesFragment mFragment;

    public LetsmeetMatchesAdapter(Activity activity, List<UserProfileItemBean> list, MatchesFragment fragment) {
        mActivity = activity;
        mList = list;
        mFragment = fragment;
    }

    public static void initShowTime() {
        sShowTime = System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in, so changes to it show once the adapter is notified.
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps no view references, so each bind looks its views up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_matches, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserProfileItemBean bean = mList.get(position);
        View row = holder.itemView;
        simpleDraweeView = (SimpleDraweeView) row.findViewById(R.id.sdvMatchAvatar);
        // Relative match times below use MINUTE_IN_MILLIS as the smallest unit, so a match 90
        // seconds before sShowTime reads as 1 minute ago.
        PhotoLoader.setUserAvatar(simpleDraweeView, bean.getGender(), bean.getPictures(), 100, true);
        ((TextView) row.findViewById(R.id.tvMatchName)).setText(bean.getUsername());
        ((TextView) row.findViewById(R.id.tvMatchTime)).setText(
                DateUtils.getRelativeTimeSpanString(bean.getMatch_time(), sShowTime, DateUtils.MINUTE_IN_MILLIS));
        // The unseen mark shows while isSeen is false.
        row.findViewById(R.id.tvMatchUnseen).setVisibility(bean.isSeen() ? View.GONE : View.VISIBLE);
        // The chatted, winked and free-gift flags are ints: only 1 shows the mark, and any other
        // value hides it.
        row.findViewById(R.id.tvMatchChatted).setVisibility(bean.getIs_chatted() == 1 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.tvMatchWinked).setVisibility(bean.getIsWinked() == 1 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.tvMatchFreeGift).setVisibility(bean.getCan_send_free_gift() == 1 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.vMatchDivideLine).setVisibility(bean.isHasDivideLine() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Pages through a user profile's pictures in a ViewPager, one inflated card per picture. The
 * constructor reads the picture list from the profile bean, and getCount treats a null list as
 * zero pages. instantiateItem inflates a card, adds it to the container and returns the view
 * itself as the page key. isViewFromObject compares that key by identity, and destroyItem removes
 * it. Each card loads its picture, shows online-status badges from the profile and opens the
 * profile on tap.
 */
package com.norrovel.dating.spark.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.spark.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

public class ItemHeaderAdapter extends PagerAdapter {
    private Context mContext;
    private LinkedList<PictureBean> pictureBeanLinkedList;
    private LayoutInflater inflater;
    private UserProfileItemBean userProfileItemBean;

    /**
     * This is the value the profile's online flags must equal for a badge to show. Null, empty or
     * any other value leaves the badge views as inflated.
     */
    private static final String ONLINE = "1";


    public ItemHeaderAdapter(Context mContext, UserProfileItemBean userProfileItemBean) {
        this.mContext = mContext;
        this.pictureBeanLinkedList = userProfileItemBean.getPictures();
        this.userProfileItemBean = userProfileItemBean;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return null == pictureBeanLinkedList ? 0 : pictureBeanLinkedList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The card is inflated without a parent and added to the container just below. The
        // returned view is the page key that isViewFromObject checks.
        View convertview = inflater.inflate(R.layout.item_spark_card_image, null);
        LinearLayout icOnlineStatus = (LinearLayout) convertview.findViewById(R.id.lnProfileOnlineStatus);
        View onlineOval = convertview.findViewById(R.id.vOnline);
        View onlineRecentlyOval = convertview.findViewById(R.id.vOnlineRecent);
        TextView tvOnlineStatus = (TextView) convertview.findViewById(R.id.tvProfileOnlineStatus);
        container.addView(convertview);
        final SimpleDraweeView simpleDraweeView = ((SimpleDraweeView) convertview.findViewById(R.id.sdv_item));
        // Loads the picture at this position, using the profile's gender, with 500 and false
        // passed through to PhotoLoader.
        PhotoLoader.setUserAvatar(simpleDraweeView, userProfileItemBean.getGender(), pictureBeanLinkedList.get(position), 500, false);
        // Tap handling is left to the card's own listener below.
        simpleDraweeView.setClickable(false);
        convertview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only above API 21 is a shared-element transition built, with the image as the
                // shared view. On that path mContext is cast to Activity, so it must be one.
                if (Build.VERSION.SDK_INT > 21) {
                    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                            simpleDraweeView,
                            ViewUtils.getString(R.string.userprofile_trans_photo));
                    IntentUtils.toUserProfileWithCompat(mContext, userProfileItemBean, transitionActivityOptions.toBundle(), "OPEN_FROM_BROWSE");
                } else {
                    IntentUtils.toUserProfile(mContext, userProfileItemBean);
                }
                AnalyticsHelper.logEvent("Discover_Spark_Photo_User_Profile");
            }
        });
        //最近在线标识
        if (!TextUtils.isEmpty(userProfileItemBean.getOnline_recently()) && ONLINE.equals(userProfileItemBean.getOnline_recently())) {
            // Recently-online state: the text is set and only the recent dot is visible.
            icOnlineStatus.setVisibility(View.VISIBLE);
            tvOnlineStatus.setText(R.string.profile_online_recently);
            onlineOval.setVisibility(View.GONE);
            onlineRecentlyOval.setVisibility(View.VISIBLE);
            // This background goes on the oval that was just hidden, and the online-now block
            // below may set it again.
            onlineOval.setBackgroundResource(R.drawable.shape_online_recent);
        }
        //现在在线
        if (!TextUtils.isEmpty(userProfileItemBean.getOnline()) && ONLINE.equals(userProfileItemBean.getOnline())) {
            // This check runs after the recent one, so when both flags are "1" it overrides text,
            // dots and background and ends in the online-now state.
            icOnlineStatus.setVisibility(View.VISIBLE);
            tvOnlineStatus.setText(R.string.profile_online_now);
            onlineOval.setVisibility(View.VISIBLE);
            onlineRecentlyOval.setVisibility(View.GONE);
            onlineOval.setBackgroundResource(R.drawable.shape_online);
        }

        return convertview;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, so it can be removed from the container directly.
        container.removeView((View) object);
    }
}

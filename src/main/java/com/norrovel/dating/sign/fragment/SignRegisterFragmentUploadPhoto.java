/*
 * One registration step where the user picks a profile photo. initUI wires the next button and the
 * add area to open the picker page, and the picker reports back through an ImageClipEvent on the
 * main thread. onPhotoSelectEvent shows the picked image and stores either a path or a bitmap in
 * mRegisterBean, clearing the other one. It then changes the button label to the continue string.
 * clickToNext reads that label to decide whether to advance or to reopen the picker. Most handlers
 * log analytics events tagged with the Facebook-login flag.
 */
package com.norrovel.dating.sign.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.event.ImageClipEvent;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.Flog;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.sign.R;
import com.norrovel.dating.sign.statistics.StatisticsConstant;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignRegisterFragmentUploadPhoto extends BaseSignRegisterFragment {

    @BindViewById
    private View add_fl;
    @BindViewById
    private ImageView imgAdd;
    @BindViewById
    private SimpleDraweeView ivUploadPhoto;

    /**
     * Starts at the fail drawable and is overwritten by getDefaultIcon with a gender-specific
     * placeholder.
     */
    private int defaultIcon = R.drawable.complete_profile_fail;

    /**
     * Holds the full clip bitmap, which is what goes into the register bean, even when the view
     * shows a rounded crop instead.
     */
    private Bitmap photoBitmap;
    private static final String TAG = "RegisterFragmentUploadPhotoGemini";

    @Override
    protected void initUI() {
        // Event registration is needed for onPhotoSelectEvent to receive picker results; onDetach
        // and onDestroy both unregister.
        EventUtils.registerEventBus(this);
        // getDefaultIcon dereferences getUser(), so this null check guards it; the placeholder is
        // set but kept hidden until a photo arrives.
        if (getUser() != null) {
            ivUploadPhoto.setImageResource(getDefaultIcon());
            ivUploadPhoto.setVisibility(View.GONE);
        }
        // Computed once here and read by every analytics call below as "true" or "false" through
        // string concatenation.
        isFaceBookLogin = getUser() != null && !TextUtils.isEmpty(getUser().getFacebookId());
        bt_next.setText(R.string.reg_btn_upload_photo);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToNext();
            }
        });
        add_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPickPhotoPage();
            }
        });
    }

    @Override
    protected void bt_nextClick() {
        callBack.OnContinueClick();
    }

    @Override
    protected int getRegisterLayoutId() {
        return R.layout.fragment_sign_register_upload_photo;
    }

    private int getDefaultIcon() {
        // Any gender the gender helper does not report as female falls to the male placeholder.
        if (MustacheManager.getInstance().getGender().isFemale(getUser().getGender())) {
            defaultIcon = R.drawable.complete_profile_women;
        } else {
            defaultIcon = R.drawable.complete_profile_man;
        }
        return defaultIcon;
    }

    @Override
    public void onDetach() {
        EventUtils.unregisterEventBus(this);
        super.onDetach();
    }

    private void clickToNext() {
        // The button label doubles as state, because it becomes reg_continue only after a photo
        // event. Matching text means a photo is chosen; any other label reopens the picker.
        if (TextUtils.equals(bt_next.getText().toString(), ViewUtils.getString(R.string.reg_continue))) {
            mRegisterBean.getPhotoBitmap();
            callBack.OnContinueClick();
            AnalyticsHelper.logEvent("Register_Seventh_Upload photo_Successful");
        } else {
            startPickPhotoPage();
        }
    }

    @Override
    protected void onHiddenChanged() {
        super.onHiddenChanged();
        // isVisible comes from the base class; the same timed event is started when shown and
        // ended when hidden.
        if (isVisible) {
            AnalyticsHelper.logEvent("Sign_Up_Seventh_Upload_Stay_Time", true);
        } else {
            AnalyticsHelper.endTimedEvent("Sign_Up_Seventh_Upload_Stay_Time");
        }
    }

    /**
     * openPage photo
     */
    private void startPickPhotoPage() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("from_register_page", true);
        // The picker's result does not come back here; it arrives later as an ImageClipEvent.
        openPage("ImageGridActivity", bundle);   // openPage my photo selecte view
        // A bean with no bitmap counts as a first add, so a path-only pick (bitmap cleared) is
        // logged as add-photo again.
        if (mRegisterBean.getPhotoBitmap() == null) {
            Map<String, String> map = new HashMap<>();
            map.put(StatisticsConstant.KEY_IS_FACEBOOK_LOGIN, isFaceBookLogin + "");
            AnalyticsHelper.logEvent(StatisticsConstant.V_UPLOAD_CLICK_ADDPHOTO, map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(StatisticsConstant.KEY_IS_FACEBOOK_LOGIN, isFaceBookLogin + "");
            AnalyticsHelper.logEvent(StatisticsConstant.V_UPLOAD_SELECT_OK_CLICK_PIC, map);
        }
    }

    /**
     * Shows the photo picked in the gallery and stores it in the register bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSelectEvent(ImageClipEvent event) {
        // Events with a null or empty path are ignored entirely.
        if (event != null && !TextUtils.isEmpty(event.getImagePath())) {
            Flog.d(TAG, "onPhotoUploadSuccessEvent event:" + event.getImagePath());
            // Without clip data the image is loaded from the path, and the bean keeps only the
            // URL, so one photo source is set at a time.
            if (event.getClipData() == null) {
                PhotoLoader.setUserAvatarWithTag(ivUploadPhoto, App.getCurrentUser().getGender(), event.getImagePath(), 500, false, "",false);
                bt_next.setText(R.string.reg_continue);
                mRegisterBean.setPicture_url(event.getImagePath());
                mRegisterBean.setPhotoBitmap(null);
                ivUploadPhoto.setVisibility(View.VISIBLE);

                Map<String, String> map = new HashMap<>();
                map.put(StatisticsConstant.KEY_IS_FACEBOOK_LOGIN, isFaceBookLogin + "");
                AnalyticsHelper.logEvent(StatisticsConstant.V_UPLOAD_SELECT_OK_SHOW, map);
            } else {
                // Clip data with a null bitmap leaves the view, button and bean unchanged.
                if (event.getClipData() != null && event.getClipData().getBitmap() != null) {
                    photoBitmap = event.getClipData().getBitmap();
                    ivUploadPhoto.setVisibility(View.VISIBLE);
                    // The first flag rounds the crop with a radius of half its width, so a 400x400
                    // crop gives radius 200, a circle. The second flag uses a configured fraction,
                    // so 0.1 on width 400 gives radius 40.
                    if (ViewUtils.getBoolean(R.bool.owd_app_sign_need_change_lib)) {
                        Bitmap bitmap = bitmapRound(event.getClipData().getCropBitmap(), event.getClipData().getCropBitmap().getWidth() / 2);
                        ivUploadPhoto.setImageBitmap(bitmap);
                    } else if (ViewUtils.getBoolean(R.bool.app_sign_need_change_round)) {
                        Bitmap bitmap = event.getClipData().getCropBitmap();
                        double round = Double.parseDouble(ViewUtils.getString(R.string.app_sign_photo_round_size));
                        bitmap = bitmapRound(bitmap, (float) (bitmap.getWidth() * round));
                        ivUploadPhoto.setImageBitmap(bitmap);
                    } else {
                        PhotoLoader.setUserAvatarWithTag(ivUploadPhoto, App.getCurrentUser().getGender(), event.getImagePath(), 500, false, "",false);
                    }
                    bt_next.setText(R.string.reg_continue);
                    // Stores the unrounded clip bitmap and clears the URL, the reverse of the path
                    // branch.
                    mRegisterBean.setPhotoBitmap(photoBitmap);
                    mRegisterBean.setPicture_url(null);
                    Map<String, String> map = new HashMap<>();
                    map.put(StatisticsConstant.KEY_IS_FACEBOOK_LOGIN, isFaceBookLogin + "");
                    AnalyticsHelper.logEvent(StatisticsConstant.V_UPLOAD_SELECT_OK_SHOW, map);
                }
            }
        }
    }


    /**
     * Builds a same-size ARGB_4444 copy whose corners are transparent. A rounded rectangle is
     * drawn as a mask, then the source is drawn with SRC_IN, which keeps source pixels only where
     * the mask is opaque.
     */
    private Bitmap bitmapRound(Bitmap bitmap, float roundSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Flog.d(TAG, "bitmapRound width:" + width + " height:" + height + " roundSize:" + roundSize);
        Bitmap outbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(outbitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectf = new RectF(rect);
        // Fully transparent background makes everything outside the rounded shape alpha 0, which
        // SRC_IN then drops.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectf, roundSize, roundSize, paint);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xfermode);
        // Identical source and destination rects draw the bitmap unscaled at the origin.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outbitmap;
    }

    @Override
    public void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the show event only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            Map<String, String> map = new HashMap<>();
            map.put(StatisticsConstant.KEY_IS_FACEBOOK_LOGIN, isFaceBookLogin + "");
            AnalyticsHelper.logEvent(StatisticsConstant.V_UPLOAD_SHOW, map);
        }
    }

    /**
     * Errors are ignored on this step.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void backPress() {
        // Navigation is handled by the base class first; the back click is logged afterward.
        super.backPress();

        Map<String, String> map = new HashMap<>();
        map.put(StatisticsConstant.KEY_IS_FACEBOOK_LOGIN, isFaceBookLogin + "");
        AnalyticsHelper.logEvent(StatisticsConstant.V_UPLOAD_CLICK_BACK, map);
    }
}

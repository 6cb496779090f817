/*
 * onCreate adds one registration step fragment to the content view and gives it the shared
 * RegisterBean and a callback, whose Continue runs uploadPhoto here. The photo comes from the
 * bean, either as a file path or as a bitmap, and is encoded as PNG and sent through RestClient.
 * On success the first returned user becomes the current user before Main opens and this activity
 * finishes.
 */
package com.norrovel.dating.sign.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.RegisterBean;
import com.norrovel.dating.lib.bean.UserListBean;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.sign.R;
import com.norrovel.dating.sign.fragment.BaseSignRegisterFragment;
import com.norrovel.dating.sign.fragment.SignRegisterFragmentUploadPhoto;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Registration: shows its step, the profile photo; Continue uploads the photo as the signed-in
 * user's picture and opens Main.
 */
public class SignRegisterActivity extends AppCompatActivity {
    private final RegisterBean mRegisterBean = new RegisterBean();
    private BaseSignRegisterFragment mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStep = new SignRegisterFragmentUploadPhoto();
        mStep.setRegister(mRegisterBean, new BaseSignRegisterFragment.CallBack() {
            @Override
            public void OnContinueClick() {
                uploadPhoto();
            }
        });
        // commitNow adds the fragment at once, so mStep is attached before onStart sets its
        // visibility hint.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, mStep).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The hint is set by hand because no pager manages this fragment; onDestroy clears it
        // before the activity goes.
        mStep.setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        mStep.setUserVisibleHint(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is left to the step, whose default finishes this activity.
        mStep.backPress();
    }

    private void uploadPhoto() {
        // A stored path wins over the in-memory bitmap; decodeFile gives null for an unreadable
        // file, which leads to the error toast.
        Bitmap photo = mRegisterBean.getPicture_url() != null
                ? BitmapFactory.decodeFile(mRegisterBean.getPicture_url()) : mRegisterBean.getPhotoBitmap();
        if (photo == null) {
            ToastUtils.textToast(this, ViewUtils.getString(R.string.Something_went_wrong_please_try_again));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the whole encoded image is held in
        // memory as bytes.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        RestClient.api().uploadPicture(RequestBody.create(MediaType.parse("image/png"), out.toByteArray())).enqueue(new CustomCallBack<UserListBean>() {
            @Override
            public void onSuccess(Call<UserListBean> call, UserListBean response) {
                // The response must hold at least one user, since its first entry becomes the
                // signed-in user.
                App.setCurrentUser(response.getRes().get(0));
                CorePageManager.getInstance().openPage(SignRegisterActivity.this, "Main", null, 0);
                finish();
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(SignRegisterActivity.this, ViewUtils.getString(R.string.Something_went_wrong_please_try_again));
            }
        });
    }
}

/*
 * Tests the registration photo step that MainActivity opens for user 12, using Robolectric's log
 * to check analytics events. One test puts a single red PNG in the public pictures folder so the
 * picker grid has exactly one item. It picks that item and expects the upload to give the user one
 * picture, both in the app and on the StubServer, before MainActivity opens. Another test posts
 * clip events directly to cover the path and bitmap branches and the back button, and a third
 * calls the private rounding helper by reflection.
 */
package com.norrovel.dating.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.norrovel.dating.AppTestBase;
import com.norrovel.dating.R;
import com.norrovel.dating.basic.main.MainActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.event.ImageClipEvent;
import com.norrovel.dating.lib.photo.ImageGridActivity;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.sign.activity.SignRegisterActivity;
import com.norrovel.dating.sign.fragment.SignRegisterFragmentUploadPhoto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SignRegisterTest extends AppTestBase {
    private SignRegisterActivity register;

    private void openStep() {
        signIn("12");
        // Signed in as 12, MainActivity is expected to start registration at once, and the step is
        // built from that intent.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        register = Robolectric.buildActivity(SignRegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Button next() {
        return register.findViewById(R.id.bt_next);
    }

    private boolean logged(String event) {
        // Messages must match in full: the event name together with its argument map as logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickedPhotoIsUploadedAndMainOpens() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The file is written before the step and picker open, so the picker's grid finds exactly
        // one image.
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(pictures, "me.png")));
        openStep();
        assertEquals(register.getString(R.string.reg_btn_upload_photo), next().getText().toString());
        assertEquals(R.drawable.complete_profile_man,
                shadowOf(((ImageView) register.findViewById(R.id.ivUploadPhoto)).getDrawable()).getCreatedFromResId());
        assertTrue(logged("v_upload_show {key_is_facebook_login=true}"));

        register.findViewById(R.id.add_fl).performClick();
        Intent pick = shadowOf(register).getNextStartedActivity();
        // The picker is told that it serves registration.
        assertTrue(pick.getBooleanExtra("from_register_page", false));
        assertTrue(logged("v_upload_click_addPhoto {key_is_facebook_login=true}"));
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView grid = (GridView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getCount());
        // Picking the only image is expected to close the picker and switch the button to
        // continue.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> true);
        assertTrue(picker.isFinishing());
        assertEquals(register.getString(R.string.reg_continue), next().getText().toString());
        assertTrue(register.findViewById(R.id.ivUploadPhoto).isShown());
        assertTrue(logged("v_upload_select_ok_show {key_is_facebook_login=true}"));

        next().performClick();
        waitFor(() -> register.isFinishing());
        // The upload replaces the user's picture list with the one new file, so both counts are 1.
        assertEquals(1, App.getCurrentUser().getPictures().size());
        assertEquals(1, server.user("12").getAsJsonArray("pictures").size());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pathClipAndBackBranches() throws Exception {
        openStep();
        Bitmap square = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Clip data without a bitmap leaves the page as it is.
        EventUtils.post(new ImageClipEvent("/sdcard/a.png", new ImageClipEvent.ClipData(null, square)));
        waitFor(() -> true);
        assertFalse(register.findViewById(R.id.ivUploadPhoto).isShown());
        // A path alone is kept as the picture's path.
        EventUtils.post(new ImageClipEvent("/sdcard/a.png", null));
        waitFor(() -> true);
        assertEquals(register.getString(R.string.reg_continue), next().getText().toString());
        assertTrue(register.findViewById(R.id.ivUploadPhoto).isShown());
        // Back finishes the step and logs its own event.
        register.onBackPressed();
        assertTrue(register.isFinishing());
        assertTrue(logged("v_upload_click_back {key_is_facebook_login=true}"));
    }

    @Test
    public void bitmapRoundClearsTheCorners() throws Exception {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        // bitmapRound is private, so it is reached by reflection.
        Method round = SignRegisterFragmentUploadPhoto.class.getDeclaredMethod("bitmapRound", Bitmap.class, float.class);
        round.setAccessible(true);
        // A radius of 50 on a 100-pixel square leaves a circle: corner (0,0) falls outside it and
        // turns transparent, while the centre (50,50) keeps the opaque blue.
        Bitmap rounded = (Bitmap) round.invoke(new SignRegisterFragmentUploadPhoto(), square, 50f);
        assertEquals(100, rounded.getWidth());
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.BLUE, rounded.getPixel(50, 50));
    }
}

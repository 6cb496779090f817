/*
 * Loads user pictures into Fresco SimpleDraweeViews. The list and single-picture overloads reduce
 * to a URL and call setUserAvatarWithTag. That method sets a gender placeholder, optional circle
 * rounding and the view tag, then drops or replaces the view's controller. The placeholder is set
 * before the URL check, so a user without a picture still gets the default avatar.
 */
package com.norrovel.dating.lib.manager;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;

import java.io.File;
import java.util.List;

/**
 * Shows users' pictures through Fresco, with the gender's placeholder until they arrive.
 */
public class PhotoLoader {

    public static void setUserAvatar(SimpleDraweeView view, int gender, List<PictureBean> pictures, int size, boolean asCircle) {
        // Takes the list's first picture; a null or empty list becomes a null picture and then a
        // null URL.
        setUserAvatar(view, gender, pictures == null || pictures.isEmpty() ? null : pictures.get(0), size, asCircle);
    }

    public static void setUserAvatar(SimpleDraweeView view, int gender, PictureBean picture, int size, boolean asCircle) {
        setUserAvatarWithTag(view, gender, picture == null ? null : picture.getUrl(), size, asCircle, null, false);
    }

    public static void setUserAvatarWithTag(SimpleDraweeView view, int gender, String url, int size, boolean asCircle,
                                            String tag, boolean autoPlayAnimations) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Any gender other than 2 falls back to the male placeholder.
        hierarchy.setPlaceholderImage(MustacheManager.getInstance().getGender().isFemale(gender)
                ? R.drawable.avatar_default_female : R.drawable.avatar_default_male);
        // Null rounding parameters turn rounding off, undoing a circle left on a reused view.
        hierarchy.setRoundingParams(asCircle ? RoundingParams.asCircle() : null);
        // Set even when null, replacing any older tag.
        view.setTag(tag);
        if (url == null || url.isEmpty()) {
            // Drops the old controller and starts no request when there is no URL.
            view.setController(null);
            return;
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        // Handing over the old controller lets Fresco reuse it. ResizeOptions decode to about size
        // by size pixels instead of full resolution.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setAutoPlayAnimations(autoPlayAnimations)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(size, size))
                        .build())
                .build());
    }
}

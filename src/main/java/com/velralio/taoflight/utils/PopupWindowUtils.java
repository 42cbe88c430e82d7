package com.velralio.taoflight.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.taoflight.R;

/**
 * Popups of the flight pages.
 */
public class PopupWindowUtils {

    /**
     * The verify-code popup: the layout shows the code picture from imageUrl, an input and an OK
     * button that closes it, so the user can send the request again.
     */
    public static void popupNeedVerifyCodeDialog(Activity activity, int layoutId, String imageUrl) {
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).show();
        ImageView image = (ImageView) view.findViewById(R.id.verify_code_image);
        if (imageUrl != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(imageUrl, image);
        }
        view.findViewById(R.id.verify_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

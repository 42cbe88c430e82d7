/*
 * Shows one guide picture in a dialog that closes when the picture is tapped, and is built through
 * Builder. Builder only stores the context, guide and bitmap until create hands them to the
 * private constructor. The constructor reads guide.showText, so a guide must be set before create.
 */
package com.velralio.taoflight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velralio.taoflight.entity.response.FunctionGuide;

/**
 * Picture feature guide: the guide's picture, closed by a tap on it.
 */
public class GuideImageDialog extends Dialog {

    /**
     * With adjusted view bounds the image keeps the bitmap's aspect ratio when it is scaled to fit
     * the dialog.
     */
    private GuideImageDialog(Context context, FunctionGuide guide, Bitmap bitmap) {
        super(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        image.setContentDescription(guide.showText);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
    }

    public static class Builder {
        private final Context context;
        private FunctionGuide guide;
        private Bitmap bitmap;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFunctionGuide(FunctionGuide guide) {
            this.guide = guide;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public GuideImageDialog create() {
            return new GuideImageDialog(context, guide, bitmap);
        }
    }
}

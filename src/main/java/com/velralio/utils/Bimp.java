/*
 * Holds image-picking state in static lists shared across screens, and shrinks image files while
 * decoding them. revitionImageSize first reads only the file's bounds, then decodes with a
 * power-of-two sample size so that neither side exceeds 200 pixels. clearData resets the general
 * lists, while clearComplaintData resets only max, act_bool, cbmp and cdrr.
 */
package com.velralio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    public static int max = 0;
    public static boolean act_bool = true;
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<Bitmap> cbmp = new ArrayList<Bitmap>();
    public static List<String> drr = new ArrayList<String>();
    public static List<String> cdrr = new ArrayList<String>();
    public static List<Boolean> isAlreadyUpload = new ArrayList<Boolean>();
    public static List<String> fileIdList = new ArrayList<String>();

    // 压缩图片会利用本方法
    public static Bitmap revitionImageSize(final String path) throws IOException {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, newOpts);
        // 获取图片的宽和高，此时不生成bitmap
        // 计算宽和高都不超过MAX_SIZE所需的位移次数
        int reSize = 0;
        int MAX_SIZE = 200;
        // Each pass halves both sides until both fit. Example: 1000x600 needs three shifts, giving
        // 125x75, so inSampleSize becomes 8.
        while (true) {
            if (newOpts.outWidth >> reSize <= MAX_SIZE
                    && newOpts.outHeight >> reSize <= MAX_SIZE) {
                break;
            }
            ++reSize;
        }

        // 计算缩放比例
        newOpts.inSampleSize = (int) Math.pow(2.0D, reSize);
        // 解码压缩后的图片（可能OOM）
        newOpts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        return bitmap;

    }

    public static int min = 0;

    /**
     * 图片的重置
     */
    public static void clearData() {
        max = 0;
        act_bool = true;
        bmp.clear();
        drr.clear();
        cbmp.clear();
        cdrr.clear();
        // fileIdList and min are left unchanged.
        isAlreadyUpload.clear();
    }

    public static void clearComplaintData() {
        max = 0;
        act_bool = true;
        cbmp.clear();
        cdrr.clear();
    }
}

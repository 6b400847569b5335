/*
 * Shrinks images in two ways: to roughly a pixel budget, optionally saved as JPEG in the helper's
 * directory, or to requested dimensions by power-of-two sampling. Each path reads the bounds
 * first, then decodes the pixels.
 */
package com.tornevio.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapHelper {
    private String tmpDir;

    private BitmapHelper(String aTmpDir){
        this.tmpDir = aTmpDir;
    }

    /**
     * Returns a fresh helper on every call; aDirName is the directory that saved files go to.
     */
    public static final BitmapHelper instance(String aDirName){
        return new BitmapHelper(aDirName);
    }

    /**
     * 按目标大小图片被压缩至 target大小左右
     * @param aPath
     * @param target 目标大小
     */
    public Bitmap compressToTargetSize(String aPath,int target){
        // Returns null when the path cannot be decoded.
        return compressBmp(aPath, target);
    }

    public synchronized File compressToTargetSize(File sourceFile, int target){
        File compressedFile = null;
        // Returns null if the source is null or missing, cannot be decoded, or cannot be written.
        // The output keeps the source's file name inside tmpDir.
        if(sourceFile!=null && sourceFile.exists()){
            Bitmap newBmp = compressBmp(sourceFile.getAbsolutePath(), target);
            if(newBmp!=null){
                compressedFile = saveBitmapFile(newBmp, sourceFile.getName());
            }
        }

        return compressedFile;
    }


    private Bitmap compressBmp(String realPath,int limitSize) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(realPath, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // s is the side whose square is limitSize*1024 pixels, e.g. limitSize 100 gives 320. The
        // larger of s/w and s/h wins, so a 1280x640 image gets 0.5 and becomes 640x320. If
        // limitSize*1024 overflows int, s is NaN, both tests fail, and the image is decoded full
        // size.
        double s = Math.sqrt(limitSize*1024);
        if (w > s || h > s) {
            Matrix mx = new Matrix();
            double scaleWidth = s / w;
            double scaleHeight = s / h;
            double numSc;
            if (scaleHeight > scaleWidth)
                numSc = scaleHeight;
            else{
                numSc = scaleWidth;
            }
            float sc = (float)numSc;
            mx.postScale(sc, sc);
            bitmap = BitmapFactory.decodeFile(realPath);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mx, true);
        }else{
            bitmap = BitmapFactory.decodeFile(realPath);
        }

        return bitmap;
    }


    private File saveBitmapFile(Bitmap bitmap, String tmpName){
        File file = new File(tmpDir, tmpName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将位图信息压缩到指定的输出流中
            bos.flush();//输出
            bos.close();//关闭
            out.close();
            // The bitmap is recycled only after a successful write.
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }



        return file;
    }





    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while both halved sides over the factor still exceed the request. For
            // example, 2000x1000 with a 300x300 request passes at 1, fails at 2 (250), and returns
            // 2.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    private Bitmap createScaleBitmap(Bitmap org, int dstWidth, int dstHeight) {
        Bitmap dest = Bitmap.createScaledBitmap(org, dstWidth, dstHeight, false);
        // createScaledBitmap can return the same object when the sizes already match, so the
        // source is recycled only when a new bitmap was made.
        if (org != dest) {
            org.recycle();
        }

        return dest;
    }



    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap sourceBmp = BitmapFactory.decodeResource(res, resId, options);
        // Stretches to exactly reqWidth by reqHeight, regardless of aspect ratio.
        return createScaleBitmap(sourceBmp, reqWidth, reqHeight);
    }

    public Bitmap decodeSampledBitmapFromFd(String aPathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(aPathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // No exact resize follows, so the result keeps its sampled size.
        return BitmapFactory.decodeFile(aPathName, options);
    }

}

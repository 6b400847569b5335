package com.tornevio.view.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tornevio.R;

/**
 * A dialog around one inflated layout. Screens build and drive it through its Builder:
 * setContentView, then the options, then show(); getView() and getDialog() give the inflated view
 * and the dialog.
 */
public class OtherDialog {

    public static class Builder {
        private final Context context;
        private View view;
        private Dialog dialog;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /** Fractions of the screen width / height; 0 keeps the layout's own size. */
        private float width;
        private float height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutRes) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * @param width fraction of the screen width, 1 = full width
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /**
         * @param height fraction of the screen height, 1 = full height
         */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public View getView() {
            return view;
        }

        /**
         * The dialog, created on first use with the options set so far.
         */
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new Dialog(context, R.style.BaseDialog);
                dialog.setContentView(view);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(gravity);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = width > 0 ? (int) (dm.widthPixels * width) : WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = height > 0 ? (int) (dm.heightPixels * height) : WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
            }
            return dialog;
        }

        public void show() {
            getDialog().show();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

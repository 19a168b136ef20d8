/*
 * Stand-in for the LovelyDialog library, which is not served: a platform AlertDialog with the
 * title on the top colour, the message, and a positive button in the buttons colour that runs
 * its listener and closes the dialog.
 */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Colours are resolved from resources when they are set, so a colour that is never set stays 0,
 * which draws as transparent. The title padding is given in raw pixels, not density-independent
 * units.
 */
public class LovelyStandardDialog {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int topColor, buttonsColor;
    private String title;

    public LovelyStandardDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        topColor = context.getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = context.getColor(colorRes);
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, final View.OnClickListener listener) {
        builder.setPositiveButton(textRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public Dialog show() {
        TextView top = new TextView(context);
        top.setText(title);
        top.setBackgroundColor(topColor);
        top.setPadding(48, 32, 48, 32);
        builder.setCustomTitle(top);
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonsColor);
        return dialog;
    }
}

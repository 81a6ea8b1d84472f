// Stand-in for AndroidPicker's NumberPicker (cn.addapp.pickers.picker): a plain dialog listing the numbers of the
// range (each followed by the label); a tap hands its index and number to the listener.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Unlike AndroidPicker's wheel in a bottom popup with confirm and cancel buttons, this stub lists
 * the range in a single-choice alert dialog and reports the first tapped row at once.
 */
public class NumberPicker {
    private final Activity activity;
    private int start, end, step = 1, selected, animationStyle;
    private String label = "";
    private OnNumberPickListener listener;

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    public NumberPicker(Activity activity) {
        this.activity = activity;
    }

    public void setRange(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    public void setSelectedItem(int item) {
        selected = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAnimationStyle(int style) {
        animationStyle = style;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    // Looks of the original's wheel: a list neither loops nor offsets.
    public void setCanLoop(boolean canLoop) {
    }

    public void setOffset(int offset) {
    }

    public void show() {
        int count = (end - start) / step + 1;
        CharSequence[] texts = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            texts[i] = (start + i * step) + label;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(texts, (selected - start) / step, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onNumberPicked(which, start + which * step);
                        }
                    }
                })
                .create();
        if (animationStyle != 0) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
        dialog.show();
    }
}

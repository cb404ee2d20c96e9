package app.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pellerio.adult.R;

/**
 * The exit popup: the prompt to press back again, as a row that closes the popup when tapped.
 */
public class Popups {

    public static class Builder {
        public interface OnItemSelected {
            void onItemSelected(String item);
        }

        private final Context context;
        private float spacing = 1f;
        private int style = 0;
        private OnItemSelected listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Line spacing of the rows, as a multiplier.
         */
        public Builder setSpacing(float spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * 1 shows the rows in the bold app font, 0 in the regular one.
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setOnItemSelected(OnItemSelected listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A back press on the popup closes it and goes on to the activity that showed it, so
         * the second back press still leaves.
         */
        public Dialog create() {
            final Dialog dialog = SpinWheel.createDialog(context, R.layout.popup);
            final TextView row = dialog.findViewById(R.id.popup_row);
            row.setLineSpacing(0f, spacing);
            SpinWheel.applyFont(row, style == 1);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemSelected(row.getText().toString());
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (context instanceof Activity) ((Activity) context).onBackPressed();
                }
            });
            return dialog;
        }
    }
}

// Stand-in for dmax.dialog.SpotsProgressDialog, which spots-dialog 0.7 (com.github.d-max) lacks.
package dmax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a message and a horizontal progress bar (0 to 100).
 */
public class SpotsProgressDialog extends Dialog {
    private final ProgressBar mProgressBar;

    public SpotsProgressDialog(Context context, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }
}

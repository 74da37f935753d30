package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class DialogUtils {

    /**
     * A dialog builder that shows the given view as the dialog's content.
     */
    public static AlertDialog.Builder createDialogBuilder(View view, Context context) {
        // Shows nothing; the caller adds buttons and calls show.
        return new AlertDialog.Builder(context).setView(view);
    }
}

package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The exit screen's list of the same apps as the more-apps grid, one row each.
 */
public class ExitAppsAdapter extends MoreAppsAdapter {

    public ExitAppsAdapter(Activity activity, List<MoreApp> apps) {
        // Same binding as the grid: logo, name, and a tap opening the store page.
        super(activity, apps);
    }
}

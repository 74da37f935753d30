/*
 * RecyclerView adapter over a caller's list of MoreApp entries. Each row inflates the more-app
 * item layout, Glide loads the logo into it and the name is shown, and a tap hands the app's
 * package name to AdManager.openStoreApp.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.live.stanger.video.call.random.video.apps.R;

import java.util.List;

/**
 * The more-apps grid: each tile shows an app's logo and name, and a tap opens its store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppHolder> {
    public final Activity activity;
    /**
     * The caller's list itself, not a copy; a change to it shows only after the adapter is
     * notified.
     */
    public final List<MoreApp> apps;

    public MoreAppsAdapter(Activity activity, List<MoreApp> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    /**
     * Looks up the logo and name views once per row, so rebinding a recycled row needs no view
     * search.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        public AppHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imgLogo);
            name = itemView.findViewById(R.id.txtName);
        }
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(activity).inflate(R.layout.live_call_random_item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        // Final so the click listener opens the store page of the app bound at this position.
        final MoreApp app = apps.get(position);
        // The launcher icon stands in until the logo arrives, and stays if it cannot be loaded.
        Glide.with(activity).load(app.getLogo()).placeholder(R.mipmap.ic_launcher).into(holder.logo);
        holder.name.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().openStoreApp(activity, app.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives an empty grid.
        return apps.size();
    }
}

/*
 * Intro slide fragment that keeps its layout resource id in its arguments bundle, so the id is
 * still there when the system recreates the fragment with its empty constructor.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One intro slide, showing the layout it was made with.
 */
public class SlideFragment extends Fragment {

    public static SlideFragment newInstance(int layoutId) {
        SlideFragment slide = new SlideFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getArguments().getInt("layoutId"), container, false);
    }
}

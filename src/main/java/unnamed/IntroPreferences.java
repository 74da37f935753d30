package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the intro was completed, as the string the welcome screen compares with "True".
 */
public class IntroPreferences {
    public final SharedPreferences preferences;

    public IntroPreferences(Context context) {
        preferences = context.getSharedPreferences("intro", Context.MODE_PRIVATE);
    }

    public String getIntroDone() {
        // Defaults to "False", so anything but a stored "True" counts as not done.
        return preferences.getString("introDone", "False");
    }

    public void setIntroDone(String introDone) {
        preferences.edit().putString("introDone", introDone).apply();
    }
}

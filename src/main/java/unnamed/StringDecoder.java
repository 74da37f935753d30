package unnamed;

import android.content.Context;

/**
 * Would reveal the settings server's address, which the code keeps hidden. By project rule it
 * decodes nothing: it always throws, AdManager's own catch takes it, the settings request then
 * fails and AdManager goes on with the settings stored before.
 */
public class StringDecoder {

    public static String decode(Context context, String hex) {
        // Every call throws, whatever hex is passed.
        throw new UnsupportedOperationException("the settings server's address is not decoded");
    }
}

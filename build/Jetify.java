import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

/** Turns a support-library AAR into an androidx one: java -cp <jetifier> Jetify.java in.aar out.aar */
public class Jetify {
    public static void main(String[] args) {
        // Runs Jetifier with its default mapping config; args[0] is the input AAR, args[1] the
        // output file written.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false, true);
    }
}

package unnamed;

/** Stand-in for AdMob's initialization status. */
public class ao0 {
}

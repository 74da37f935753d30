package unnamed;

/** Stand-in for FirebaseStorage: files kept in the folder named by the "firebase.storage" property. */
public class v67 {
    private static final v67 INSTANCE = new v67();

    /** getInstance. */
    public static v67 d() {
        return INSTANCE;
    }

    /** getReference: the root. */
    public c77 i() {
        return new c77("");
    }
}

package unnamed;

/** Stand-in for Firebase Database's ValueEventListener. */
public interface ov6 {
    void onDataChange(yu6 snapshot);

    void onCancelled(zu6 error);
}

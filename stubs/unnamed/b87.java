package unnamed;

/** Stand-in for Firebase Storage's UploadTask; only its snapshot type is used. */
public class b87 {
    /** UploadTask.TaskSnapshot. */
    public static class b {
    }
}

package unnamed;

/**
 * One chat row as the database holds it under Chat/&lt;user&gt;/&lt;other user&gt;: who wrote it and
 * what.
 */
public class ChatMessage {
    /**
     * Setters let the database mapper fill a row.
     */
    public String from;
    public String message;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

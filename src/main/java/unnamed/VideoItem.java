package unnamed;

/**
 * One entry of the video list server's answer: the address of a media file.
 */
public class VideoItem {
    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

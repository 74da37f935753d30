/*
 * Plain data holder for one promoted app: name, addresses of its logo and banner, package name,
 * short and full description and the adMarketing flag. MoreAppsAdapter reads the logo, the name
 * and the package name for its tiles.
 */
package unnamed;

/**
 * One MORE_APP entry of the stored app settings: another app to promote, and whether it may be
 * shown as the project's own ad (adMarketing 1).
 */
public class MoreApp {
    public String name;
    public String logo;
    /**
     * Handed to AdManager.openStoreApp to open this app's store page.
     */
    public String packageName;
    public String banner;
    public String shortDescription;
    public String fullDescription;
    /**
     * Kept as an int; 1 marks an app that may be shown as the project's own ad.
     */
    public int adMarketing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public int getAdMarketing() {
        return adMarketing;
    }

    public void setAdMarketing(int adMarketing) {
        this.adMarketing = adMarketing;
    }
}

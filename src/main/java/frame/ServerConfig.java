/*
 * Holds a server URL, a type and a list of image names. The URL starts empty, the type is always
 * "server" since nothing sets it, and images is null until setImages.
 */
package frame;

public class ServerConfig {

    private String serverUrl="";
    private String serverType="server";
    private String[] images;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerType() {
        return serverType;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
}

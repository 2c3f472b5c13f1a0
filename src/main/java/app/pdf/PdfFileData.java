package app.pdf;

/**
 * A PDF that is ready to show: the address it came from and the path of the local file.
 */
public final class PdfFileData {
    public final String url;
    public final String path;

    public PdfFileData(String url, String path) {
        this.url = url;
        this.path = path;
    }
}

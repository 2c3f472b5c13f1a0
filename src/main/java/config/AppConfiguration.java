package config;

/**
 * Server settings the app reads at run time, as loaded by ConfigLoadTask.
 */
public final class AppConfiguration {
    /** Where form attachments are uploaded; null until loaded. */
    private String attachmentUploadUrl;

    public AppConfiguration() {
    }

    public AppConfiguration(String attachmentUploadUrl) {
        this.attachmentUploadUrl = attachmentUploadUrl;
    }

    public final String getAttachmentUploadUrl() {
        return attachmentUploadUrl;
    }

    public final void setAttachmentUploadUrl(String attachmentUploadUrl) {
        this.attachmentUploadUrl = attachmentUploadUrl;
    }
}

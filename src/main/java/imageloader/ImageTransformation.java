package imageloader;

import app.imageloader.BalanceInfo;

/**
 * The load outcome callback as SCMImageView's load methods take it.
 */
public interface ImageTransformation extends BalanceInfo {
}

package labels;

/**
 * Source of translated labels: the text stored for a key, or the fallback when there is none.
 */
public interface LabelProvider {
    String getLabel(String key, String fallback);
}

package app.banner;

/**
 * One entry of the billing banner list (GET banner details). The parser reads the banner's
 * content, name, alternate text, link and description but keeps none of them, so an entry only
 * stands for a banner being present.
 */
public final class BannerItem {
}

package viewfinder;

/**
 * One row of a usage breakdown (a usage chart point or a bill's usage detail line). The parsers
 * read the row's fields but keep none of them yet.
 */
public final class ViewFinder {
}

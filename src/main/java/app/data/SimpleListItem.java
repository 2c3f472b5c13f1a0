/*
 * Mutable id-and-text pair with value equality over both fields; the constructor rejects a null
 * text.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class SimpleListItem {
  public int id;

  public String text;

  public SimpleListItem(int id, String text) {
    Intrinsics.checkNotNullParameter(text, "text");
    this.id = id;
    this.text = text;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SimpleListItem)) return false;
    SimpleListItem ref = (SimpleListItem) other;
    if (id != ref.id) return false;
    if (!Intrinsics.areEqual(text, ref.text)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Both fields are mutable, so changing one after the item is put in a hash-based collection
    // changes its hash; id 1 with empty text gives 31.
    int result = Integer.hashCode(id);
    result = result * 31 + text.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return Strings.concatFields("SimpleListItem(id=", id, ", text=", text, ")");
  }
}

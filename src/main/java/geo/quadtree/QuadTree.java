package geo.quadtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import qa.b_2;

/**
 * Items live only in leaves. A leaf splits into four once it holds over 50 items, unless it is at
 * depth 40.
 */
public class QuadTree<T extends QuadTree.Locatable> {
    public List<QuadTree<T>> children;
    public final qa.a_2 bounds;
    public List<T> items;
    public final int depth;

    public interface Locatable {
        b_2 getPoint();
    }

    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(minX, maxX, minY, maxY, 0);
    }

    /**
     * Routing uses the x and y passed in, but a split re-inserts by getPoint(), so both must
     * match. Points on a split line go right or up.
     */
    public final void insert(double x, double y, T item) {
        List<QuadTree<T>> list = this.children;
        if (list != null) {
            qa.a_2 box = this.bounds;
            if (y < box.f) {
                if (x < box.e) {
                    list.get(0).insert(x, y, item);
                    return;
                } else {
                    list.get(1).insert(x, y, item);
                    return;
                }
            }
            if (x < box.e) {
                list.get(2).insert(x, y, item);
                return;
            } else {
                list.get(3).insert(x, y, item);
                return;
            }
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
        int level;
        // Split into four children once a node holds more than 50 items
        if (this.items.size() <= 50 || (level = this.depth) >= 40) {
            return;
        }
        this.children = new ArrayList(4);
        qa.a_2 box1 = this.bounds;
        // Child order matters for routing: 0 low y and low x, 1 low y and high x, 2 high y and low
        // x, 3 high y and high x.
        this.children.add(new QuadTree(box1.a, box1.e, box1.b, box1.f, level + 1));
        qa.a_2 box2 = this.bounds;
        this.children.add(new QuadTree(box2.e, box2.c, box2.b, box2.f, level + 1));
        qa.a_2 box3 = this.bounds;
        this.children.add(new QuadTree(box3.a, box3.e, box3.f, box3.d, level + 1));
        qa.a_2 box4 = this.bounds;
        this.children.add(new QuadTree(box4.e, box4.c, box4.f, box4.d, level + 1));
        List<T> previous = this.items;
        // Cleared before re-inserting so each item goes down into a child instead of back into
        // this list.
        this.items = null;
        for (T moved : previous) {
            insert(moved.getPoint().a, moved.getPoint().b, moved);
        }
    }

    /**
     * Adds matches to collection without clearing it. The overlap test is strict, so a range
     * touching a node only along an edge skips it.
     */
    public final void queryRange(qa.a_2 range, Collection<T> collection) {
        qa.a_2 box = this.bounds;
        double minX = range.a;
        double maxX = range.c;
        double minY = range.b;
        double maxY = range.d;
        // Skip nodes that do not overlap the range
        if (!(minX < box.c && box.a < maxX && minY < box.d && box.b < maxY)) {
            return;
        }
        List<QuadTree<T>> list = this.children;
        if (list != null) {
            for (QuadTree<T> child : list) {
                child.queryRange(range, collection);
            }
            return;
        }
        List<T> stored = this.items;
        if (stored == null) {
            return;
        }
        // Node lies entirely inside the range
        if (box.a >= minX && box.c <= maxX && box.b >= minY && box.d <= maxY) {
            collection.addAll(stored);
            return;
        }
        for (T item : stored) {
            b_2 point = item.getPoint();
            if (range.a(point.a, point.b)) {
                collection.add(item);
            }
        }
    }

    public QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this.children = null;
        this.bounds = new qa.a_2(minX, maxX, minY, maxY);
        this.depth = depth;
    }
}

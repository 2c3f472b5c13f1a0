/*
 * Point quadtree that stores Locatable items in leaf lists and splits a leaf into four equal
 * quadrants when it overflows. insert walks down by comparing against each node's midpoints, and a
 * split moves the leaf's items into the new children using their own getPoint values. queryRange
 * prunes subtrees that do not overlap the range and checks items one by one only in leaves that
 * are partly covered.
 */
package geo.quadtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

public class QuadTree<T extends QuadTree.Locatable> {
    /**
     * Null until a split; afterwards items is null, so a node holds either children or items,
     * never both.
     */
    public List<QuadTree<T>> children;
    public final Bounds bounds;
    public List<T> items;
    public final int depth;

    public interface Locatable {
        Point getPoint();
    }

    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(minX, maxX, minY, maxY, 0);
    }

    public final void insert(double x, double y, T item) {
        // Child order is 0 low-y low-x, 1 low-y high-x, 2 high-y low-x, 3 high-y high-x; a point
        // on a midline goes to the higher side, so with bounds 0..100 the point (50, 10) goes to
        // child 1.
        List<QuadTree<T>> list = this.children;
        if (list != null) {
            Bounds box = this.bounds;
            if (y < box.midY) {
                if (x < box.midX) {
                    list.get(0).insert(x, y, item);
                    return;
                } else {
                    list.get(1).insert(x, y, item);
                    return;
                }
            }
            if (x < box.midX) {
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
        Bounds box1 = this.bounds;
        this.children.add(new QuadTree(box1.minX, box1.midX, box1.minY, box1.midY, level + 1));
        Bounds box2 = this.bounds;
        this.children.add(new QuadTree(box2.midX, box2.maxX, box2.minY, box2.midY, level + 1));
        Bounds box3 = this.bounds;
        this.children.add(new QuadTree(box3.minX, box3.midX, box3.midY, box3.maxY, level + 1));
        Bounds box4 = this.bounds;
        this.children.add(new QuadTree(box4.midX, box4.maxX, box4.midY, box4.maxY, level + 1));
        List<T> previous = this.items;
        this.items = null;
        for (T moved : previous) {
            // Reinsertion uses getPoint, not the x and y first passed to insert, so items must
            // report the coordinates they were inserted with.
            insert(moved.getPoint().x, moved.getPoint().y, moved);
        }
    }

    public final void queryRange(Bounds range, Collection<T> collection) {
        Bounds box = this.bounds;
        double minX = range.minX;
        double maxX = range.maxX;
        double minY = range.minY;
        double maxY = range.maxY;
        // Skip nodes that do not overlap the range
        if (!(minX < box.maxX && box.minX < maxX && minY < box.maxY && box.minY < maxY)) {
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
        if (box.minX >= minX && box.maxX <= maxX && box.minY >= minY && box.maxY <= maxY) {
            collection.addAll(stored);
            return;
        }
        for (T item : stored) {
            Point point = item.getPoint();
            if (range.contains(point.x, point.y)) {
                collection.add(item);
            }
        }
    }

    public QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this.children = null;
        this.bounds = new Bounds(minX, maxX, minY, maxY);
        this.depth = depth;
    }
}

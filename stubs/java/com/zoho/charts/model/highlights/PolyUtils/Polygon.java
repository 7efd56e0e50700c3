// Stand-in for com.zoho.charts.model.highlights.PolyUtils.Polygon (chart library class missing from the tree): a closed polygon with an even-odd point-in-polygon test, built vertex by vertex.
package com.zoho.charts.model.highlights.PolyUtils;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    public boolean contains(Point p) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            Point a = vertices.get(i);
            Point b = vertices.get(j);
            if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            vertices.add(point);
            return this;
        }

        public Builder close() {
            return this;
        }

        public Builder reset() {
            vertices.clear();
            return this;
        }

        public Polygon build() {
            return new Polygon(new ArrayList<>(vertices));
        }
    }
}

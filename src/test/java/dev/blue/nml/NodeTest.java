/*
 * Builds Node trees directly with addChild and the value setters, then queries them by name, by
 * path and by listing children.
 */
package dev.blue.nml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class NodeTest {

    @Test
    void buildTreeInCode() {
        Node root = new Node("ROOT", null);
        Node a = root.addChild("a");
        Node b = root.addChild("b", 8080);
        Node c = new Node("c", null);
        root.addChild(c);
        // Names may repeat: a second "a" is appended, not merged, and order is kept.
        root.addChild("a");

        assertEquals(List.of("a", "b", "c", "a"), root.getChildren(false));
        assertEquals(List.of(), a.getValues());
        assertEquals(List.of("8080"), b.getValues());
        // addChild(Node) attaches that same instance.
        assertSame(c, root.getChildren().get(2));

        // A null value is ignored, while true is stored as "true".
        b.addValue(null);
        b.addValue(true);
        assertEquals(List.of("8080", "true"), b.getValues());
        b.setValue("x");
        assertEquals(List.of("x"), b.getValues());
        // setValue replaces all values, and null leaves none.
        b.setValue(null);
        assertEquals(List.of(), b.getValues());
    }

    @Test
    void queryTree() {
        Node root = new Node("ROOT", null);
        Node first = root.addChild("a", "1");
        first.addChild("b").addChild("c", "deep");
        root.addChild("a", "2");
        root.addChild("d");

        // Of two children named a, getChild returns the first added.
        assertSame(first, root.getChild("a"));
        assertTrue(root.hasChild("a"));
        assertFalse(root.hasChild("x"));
        assertNull(root.getChild("x"));

        assertEquals("deep", root.getPath("a", "b", "c").getValue());
        assertNull(root.getPath("a", "x"));
        assertNull(root.getPath("x", "b", "c"));
        // An empty path returns the node itself; any missing step gives null.
        assertSame(root, root.getPath());
        assertNull(root.getChild("d").getValue());

        assertEquals(List.of("a", "a", "d"), root.getChildren(false));
        // With true, each node's descendants come right after it, before its next sibling.
        assertEquals(List.of("a", "b", "c", "a", "d"), root.getChildren(true));
    }
}
